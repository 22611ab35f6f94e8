package vn.quarerio.ads.link;

import vn.quarerio.ads.util.ActionCallback;

/**
 * {@link ActionCallback} that forwards the action to the owning
 * {@link UrlHandler}.
 */
class AdDismissForwarder implements ActionCallback {
	final UrlHandler owner;

	AdDismissForwarder(UrlHandler owner) {
		this.owner = owner;
	}

	public void onAction() {
		this.owner.handleRestoreViewAction();
	}
}
