/*
 * Polls an AdWebView on its own thread until the page has both finished and been verified, or
 * until the view's timeout runs out, then reports one outcome to a LoadCallback. After a 200 ms
 * start delay it checks every 100 ms. Success calls onDone, no network or an unfinished page gives
 * NETWORK_ERROR, and a finished but unverified page gives NO_FILL.
 */
package vn.quarerio.ads.link;

import vn.quarerio.ads.ErrorCode;
import vn.quarerio.ads.net.HttpHelper;
import vn.quarerio.ads.net.Logger2;

class AdWebLoaderTimeout extends Thread {

    final AdWebView loader;
    final LoadCallback listener;

    AdWebLoaderTimeout(AdWebView loader, LoadCallback listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            try {
                // Interrupts are swallowed here and in the loop, so the thread can't be stopped
                // early and runs until success or timeout.
                Thread.sleep(200L);
            } catch (InterruptedException e) {
            }
            long timeSpent = 0L;
            do {
                if (loader.isOnPageFinished() && loader.isOnPageVerified()) {
                    break;
                }
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                }
                // Only the 100 ms sleeps count, not the start delay: a timeout of 1000 ends after
                // ten polls, about 1.2 s after start.
                timeSpent += 100L;
                if (timeSpent >= loader.timeout) {
                    break;
                }
            } while (true);
            // The flags are read again because the loop may have ended on timeout instead of
            // success.
            if (loader.isOnPageFinished() && loader.isOnPageVerified()) {
                listener.onDone();
                return;
            }
            // Network and page-finished are checked before verification, so an unfinished page
            // always reports NETWORK_ERROR.
            if (!HttpHelper.isNetworkAvailable(loader.getContext()) || !loader.isOnPageFinished()) {
                listener.onFail(ErrorCode.NETWORK_ERROR);
                return;
            }
            if (!loader.isOnPageVerified()) {
                listener.onFail(ErrorCode.NO_FILL);
            }
        } catch (Exception e) {
            // An exception from the view or callback is only logged, so the listener then gets no
            // callback.
            Logger2.loge(e);
        }
    }
}
