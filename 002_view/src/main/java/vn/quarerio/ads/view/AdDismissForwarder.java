package vn.quarerio.ads.view;

import vn.quarerio.ads.util.ActionCallback;

/**
 * {@link ActionCallback} that forwards the action to the owning
 * {@link DebugFlags}.
 */
class AdDismissForwarder implements ActionCallback {
	final DebugFlags owner;

	AdDismissForwarder(DebugFlags owner) {
		this.owner = owner;
	}

	public void onAction() {
		this.owner.onShowRequested();
	}
}
