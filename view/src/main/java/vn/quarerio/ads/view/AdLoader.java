package vn.quarerio.ads.view;

/**
 * {@link AdCallback} that, once the shown ad has loaded, posts
 * {@link AdLoadRunnable} to hand its page the fixed key.
 */
class AdLoader implements AdCallback {
	final AdController adView;

	AdLoader(AdController adView) {
		this.adView = adView;
	}

	public void onAdLoaded() {
		AdController.handlerOf(adView).post(new AdLoadRunnable(this));
	}

	public void onAdTimeout() {
	}

	public void onAdDismissed() {
	}
}
