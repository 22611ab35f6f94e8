package vn.quarerio.ads.view;

class AdPollingThread extends Thread {
    final AdCallback listener;
    final AdPoller poller;

    AdPollingThread(AdPoller poller, AdCallback listener) {
        this.poller = poller;
        this.listener = listener;
    }

    @Override
    public void run() {
        boolean debug = DebugFlags.enabled;
        try {
            Thread.sleep(200L);
        } catch (InterruptedException ignored) {
        }

        long elapsed = 0L;
        while (true) {
            if (this.poller.hasAd() && this.poller.isAdReady() && !debug) {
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

        boolean hasAd = this.poller.hasAd();
        if (!debug) {
            if (hasAd && this.poller.isAdReady()) {
                this.listener.onAdLoaded();
                return;
            }
            AdPoller.setPollingDone(this.poller, true);
        }
        this.listener.onAdTimeout();
    }
}
