/*
 * The base of a download that runs as a Runnable. The constructor builds a notification with the
 * system download icon and the title, takes the notification id from the URL's hash, and gets the
 * tracker and the device info. Subclasses report progress through showNotification and end with
 * finishDownload or onFailure. Each of those cancels the notification, posts a toast to the main
 * thread and sends a tracking request on a new thread.
 */
package vn.quarerio.ads.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

import vn.quarerio.ads.net.Logger2;
import vn.quarerio.ads.net.QuareRioAPI;
import vn.quarerio.ads.net.QuareRioSdk;
import vn.quarerio.ads.util.DeviceInfo;

/**
 * A download of an ad's file in the background, shown in a notification.
 */
public abstract class AdDownloadBase implements Runnable {

    /**
     * When set, FailureToastRunnable toggles Logger2.debugEnabled instead of showing its toast.
     */
    static boolean debug;

    static boolean flag;

    final String url;
    final String title;
    final String directory;
    final Context context;
    final Notification notification;
    final NotificationManager notificationManager;
    final int notificationId;
    final QuareRioAPI tracker;
    final DeviceInfo deviceInfo;
    File targetFile;
    /**
     * Must be set before onFailure, which logs it.
     */
    Exception error;

    private final Handler handler = new Handler(Looper.getMainLooper());

    AdDownloadBase(String url, String title, String directory, Context context) {
        this.url = url;
        this.title = title;
        this.directory = directory;
        this.context = context;
        notification = new Notification(android.R.drawable.stat_sys_download, title, System.currentTimeMillis());
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The same URL always gives the same id, so two downloads of one URL share a notification.
        notificationId = url.hashCode();
        tracker = QuareRioSdk.getQuareRioAPI(context);
        deviceInfo = new DeviceInfo(context);
    }

    /**
     * @return the name with every character a file name cannot hold made "_"
     */
    String normalizeFileName(String name) {
        // Keeps letters, digits, underscore, dot and hyphen, so "my app?.apk" becomes
        // "my_app_.apk".
        return name.replaceAll("[^\\w.-]", "_");
    }

    protected abstract void showNotification(String notificationTitle, String contentText);

    void finishDownload() {
        notificationManager.cancel(notificationId);
        // Toasts need the main thread, while tracking does network I/O and so gets its own thread.
        handler.post(new FinishToastRunnable(this));
        new Thread(new FinishTrackRunnable(this)).start();
    }

    void onFailure() {
        notificationManager.cancel(notificationId);
        Logger2.loge(error);
        handler.post(new FailureToastRunnable(this));
        new Thread(new FailureTrackRunnable(this)).start();
    }
}
