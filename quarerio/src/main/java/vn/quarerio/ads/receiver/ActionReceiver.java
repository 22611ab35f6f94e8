package vn.quarerio.ads.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import vn.quarerio.ads.net.Logger2;
import vn.quarerio.ads.net.QuareRioAPI;
import vn.quarerio.ads.net.QuareRioSdk;

/**
 * Receives the package events AdsService registers it for (an app of an ad
 * installed, replaced or removed) and tells the ad server of them.
 */
public class ActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final String event = intent.getAction();
        final String packageName = intent.getData().getSchemeSpecificPart();
        final QuareRioAPI tracker = QuareRioSdk.getQuareRioAPI(context);
        Logger2.log(event + " " + packageName);
        // the smallest reading of "package events": the event and the package, as the download tracking
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    tracker.sendTrackingDownload(event, packageName);
                } catch (Exception e) {
                    Logger2.loge(e);
                }
            }
        }).start();
    }
}
