package vn.quarerio.ads.view;

import vn.quarerio.ads.link.UrlHandler;

class AdPollingThread extends Thread {
    final AdCallback listener;
    final AdController adView;

    AdPollingThread(AdController adView, AdCallback listener) {
        this.adView = adView;
        this.listener = listener;
    }

    @Override
    public void run() {
        boolean debug = UrlHandler.enabled;
        try {
            Thread.sleep(200L);
        } catch (InterruptedException ignored) {
        }

        long elapsed = 0L;
        while (true) {
            if (this.adView.isLoaded() && this.adView.isReady() && !debug) {
                break;
            }
            try {
                Thread.sleep(100L);
            } catch (InterruptedException ignored) {
            }
            do {
                elapsed += 100L;
            } while (elapsed >= 30L * 1000L && debug);
            if (elapsed >= 30L * 1000L) {
                break;
            }
        }

        boolean hasAd = this.adView.isLoaded();
        if (!debug) {
            if (hasAd && this.adView.isReady()) {
                this.listener.onAdLoaded();
                return;
            }
            AdController.setStopped(this.adView, true);
        }
        this.listener.onAdTimeout();
    }
}
