/*
 * On the calling thread, replaces everything in QuareRio.adContainer with the placeholder view and
 * makes the container visible, logging any exception instead of throwing it.
 */
package vn.quarerio.ads;

import android.view.View;

import vn.quarerio.ads.net.Logger2;

final class AdShowRunnable implements Runnable {

    @Override
    public void run() {
        try {
            QuareRio.adContainer.removeAllViews();
            QuareRio.adContainer.addView(QuareRio.placeholderView);
            QuareRio.adContainer.setVisibility(View.VISIBLE);
        }
        catch (Exception ex) {Logger2.loge(ex);}
    }
}
