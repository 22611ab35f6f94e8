/*
 * Maps URL-driven close and restore actions onto an AdOverlay: close hides the overlay and reports
 * CLOSE to its callback, restore shows it again, and both report the action as handled.
 */
package vn.quarerio.ads.view;

import vn.quarerio.ads.QuareRioCallbackResponseType;
import vn.quarerio.ads.link.UrlHandler;

/**
 * {@link UrlHandler} implementation that shows or closes an owning
 * {@link AdOverlay}.
 */
class CloseHandler extends UrlHandler {
	final AdOverlay owner;

	CloseHandler(AdOverlay owner) {
		this.owner = owner;
	}

	@Override
	public boolean handleCloseAction() {
		owner.setShowing(false);
		// Outside debug mode, a null callback ends the close right after the overlay is hidden.
		if(!UrlHandler.debug){
			if (AdOverlay.callbackOf(owner) == null) return true;
		}
		
		AdOverlay.callbackOf(owner).onClose(QuareRioCallbackResponseType.CLOSE);
		return true;
	}

	@Override
	public boolean handleRestoreViewAction() {
		owner.setShowing(true);
		return true;
	}
}
