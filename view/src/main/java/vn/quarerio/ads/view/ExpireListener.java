package vn.quarerio.ads.view;

import vn.quarerio.ads.link.UrlHandler;

class ExpireListener implements AdCallback {
	final UrlHandler owner;
	final AdOverlay view;

	ExpireListener(UrlHandler owner, AdOverlay view) {
		this.owner = owner;
		this.view = view;
	}

	public void onAdLoaded() {
		view.setShowing(true);
	}

	public void onAdTimeout() {
	}

	public void onAdDismissed() {
	}
}
