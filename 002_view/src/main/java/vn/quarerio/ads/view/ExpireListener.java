package vn.quarerio.ads.view;

class ExpireListener implements AdCallback {
	final DebugFlags owner;
	final AdOverlay view;

	ExpireListener(DebugFlags owner, AdOverlay view) {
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
