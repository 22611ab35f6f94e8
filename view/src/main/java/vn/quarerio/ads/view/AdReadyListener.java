package vn.quarerio.ads.view;

/**
 * {@link AdCallback} that makes the owning {@link AdController} visible once the ad
 * has loaded.
 */
class AdReadyListener implements AdCallback {
	final AdController owner;

	AdReadyListener(AdController poller) {
		this.owner = poller;
	}

	public void onAdLoaded() {
		AdController.handlerOf(owner).post(new ShowViewRunnable(this));
	}

	public void onAdTimeout() {
	}

	public void onAdDismissed() {
	}
}
