package vn.quarerio.ads.view;

/**
 * {@link AdCallback} that makes the owning {@link AdController} visible once the ad
 * has loaded.
 */
class AdReadyListener implements AdCallback {
	final AdController owner;

	AdReadyListener(AdController owner) {
		this.owner = owner;
	}

	public void onAdLoaded() {
		AdController.handlerOf(owner).post(new ShowViewRunnable(this));
	}

	public void onAdTimeout() {
	}

	public void onAdDismissed() {
	}
}
