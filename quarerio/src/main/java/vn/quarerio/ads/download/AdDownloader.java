package vn.quarerio.ads.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;

import vn.quarerio.ads.net.Logger2;

/**
 * A download of an ad's file through the system's DownloadManager; DownloadReceiver
 * completes it and keeps a record of it in the preferences.
 */
public class AdDownloader {

    private static final String PREFERENCES = "quarerio_downloads";

    final SharedPreferences prefs;
    /** where the download comes from: the refcode url of the ad, saved with its record */
    final String downloadSource;
    Exception downloadError;

    private final Context context;
    private final String url;
    private final String title;
    private final DownloadManager downloadManager;
    private final DownloadReceiver completionReceiver;
    private long downloadId = -1;

    public AdDownloader(Context context, String url, String title, String source) {
        this.context = context;
        this.url = url;
        this.title = title;
        downloadSource = source;
        prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        completionReceiver = new DownloadReceiver(this, context);
    }

    /**
     * Starts the download into the public downloads folder.
     *
     * @return the id of the download
     */
    public long start() {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, null, null));
        context.registerReceiver(completionReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        downloadId = downloadManager.enqueue(request);
        return downloadId;
    }

    long getDownloadId() {
        return downloadId;
    }

    DownloadManager getDownloadManager() {
        return downloadManager;
    }

    BroadcastReceiver getCompletionReceiver() {
        return completionReceiver;
    }

    /**
     * Opens the downloaded file (an app: its installer).
     */
    void handleDownloadSuccess() {
        Intent open = new Intent(Intent.ACTION_VIEW);
        open.setDataAndType(downloadManager.getUriForDownloadedFile(downloadId),
                downloadManager.getMimeTypeForDownloadedFile(downloadId));
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(open);
    }

    /**
     * Logs the error and removes the failed download.
     */
    void handleDownloadFailure() {
        Logger2.loge(downloadError);
        downloadManager.remove(downloadId);
    }
}
