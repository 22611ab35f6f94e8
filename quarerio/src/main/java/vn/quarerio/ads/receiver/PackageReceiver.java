package vn.quarerio.ads.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import vn.quarerio.ads.download.AdDownloader;
import vn.quarerio.ads.net.Logger2;

/**
 * Receives the action prefixed with the package name that an ad's link sends
 * (UrlHandler.broadcastAction): shows its message and downloads its url.
 */
public class PackageReceiver extends BroadcastReceiver {

    // names of its own: the ones UrlHandler puts are hidden strings
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_REFCODE_URL = "refcodeUrl";

    @Override
    public void onReceive(Context context, Intent intent) {
        String url = intent.getStringExtra(EXTRA_URL);
        if (url == null) {
            Logger2.loge("no url in " + intent);
            return;
        }
        String message = intent.getStringExtra(EXTRA_MESSAGE);
        if (message != null) {
            Logger2.showToast(context, message);
        }
        new AdDownloader(context, url, message, intent.getStringExtra(EXTRA_REFCODE_URL)).start();
    }
}
