package vn.quarerio.ads.view;

/**
 * {@link AdCallback} that makes the owning {@link AdPoller} visible once the ad
 * has loaded.
 */
class AdReadyListener implements AdCallback {
	final AdPoller owner;

	AdReadyListener(AdPoller poller) {
		this.owner = poller;
	}

	public void onAdLoaded() {
		AdPoller.handlerOf(owner).post(new ShowViewRunnable(this));
	}

	public void onAdTimeout() {
	}

	public void onAdDismissed() {
	}
}
