package vn.quarerio.ads.link;

import vn.quarerio.ads.util.ActionCallback;

/**
 * {@link ActionCallback} that forwards the action to the owning
 * {@link UrlHandler}.
 */
class AdActionForwarder implements ActionCallback {
	final UrlHandler owner;

	AdActionForwarder(UrlHandler owner) {
		this.owner = owner;
	}

	public void onAction() {
		this.owner.handleRestoreViewAction();
	}
}
