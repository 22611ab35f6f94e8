package vn.quarerio.ads.view;

import vn.quarerio.ads.QuareRioCallbackResponseType;

/**
 * {@link DebugFlags} implementation that shows or closes an owning
 * {@link AdOverlay}.
 */
class CloseHandler extends DebugFlags {
	final AdOverlay owner;

	CloseHandler(AdOverlay owner) {
		this.owner = owner;
	}

	@Override
	public boolean onCloseRequested() {
		owner.setShowing(false);
		if(!DebugFlags.debug){
			if (AdOverlay.callbackOf(owner) == null) return true;
		}
		
		AdOverlay.callbackOf(owner).onClose(QuareRioCallbackResponseType.CLOSE);
		return true;
	}

	@Override
	public boolean onShowRequested() {
		owner.setShowing(true);
		return true;
	}
}
