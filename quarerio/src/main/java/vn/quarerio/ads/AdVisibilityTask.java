/*
 * Shows or hides the full-screen ad, but only while VideoAds.counter is 0. Showing starts
 * impression logging on a new thread, attaches a back-key listener, puts fullAdView back into the
 * container and makes the container visible. Hiding marks the container GONE so it takes no layout
 * space.
 */
package vn.quarerio.ads;

import android.view.View;

import vn.quarerio.ads.net.Logger2;

final class AdVisibilityTask implements Runnable {

    AdVisibilityTask(boolean newState, String message) {
        this.newState = newState;
        this.message = message;
    }

    @Override
    public void run() {
        if (VideoAds.counter == 0 ) {
        try {
            if (newState) {
                //log impression
                new Thread(new LogImpressionTask(this)).start();
                // The listener and the logging thread both receive this task, giving them access
                // to its state and message.
                QuareRio.fullAdView.setOnKeyListener(new BackKeyListener(this));
                try {
                // The view is removed first so the following addView does not throw when it is
                // already in the container; a failed removal is logged and ignored.
                QuareRio.adContainer.removeView(QuareRio.fullAdView);
                } catch (Exception ex) {Logger2.loge(ex);}
                QuareRio.adContainer.addView(QuareRio.fullAdView);
                QuareRio.adContainer.setVisibility(View.VISIBLE);
            }
            else {
                QuareRio.adContainer.setVisibility(View.GONE);
            }
        }
        catch (Exception ex) {Logger2.loge(ex);}
        }
    }

    /**
     * True shows the ad and false hides the container.
     */
    final boolean newState;
    final String message;
}
