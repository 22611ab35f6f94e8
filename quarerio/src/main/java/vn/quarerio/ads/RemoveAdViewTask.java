/*
 * Runnable that removes the shared ad view from the holder's container, logging any exception
 * instead of throwing it.
 */
package vn.quarerio.ads;

import vn.quarerio.ads.net.Logger2;

class RemoveAdViewTask implements Runnable{

    final ViewGroupCloseHandler holder;

    RemoveAdViewTask(ViewGroupCloseHandler holder){
        this.holder = holder;
    }

    @Override
    public void run() {
        try {
            holder.container.removeView(QuareRio.adView);
        } catch (Exception e) {
            Logger2.loge(e);
        }
    }
}
