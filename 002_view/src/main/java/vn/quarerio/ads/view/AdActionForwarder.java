package vn.quarerio.ads.view;

import vn.quarerio.ads.util.ActionCallback;

/**
 * {@link ActionCallback} that forwards the action to the owning
 * {@link DebugFlags}.
 */
class AdActionForwarder implements ActionCallback {
	final DebugFlags owner;

	AdActionForwarder(DebugFlags owner) {
		this.owner = owner;
	}

	public void onAction() {
		this.owner.onShowRequested();
	}
}
