/*
 * AdCallback that AdOverlay.loadUrl gives its poll thread: once the page has loaded it posts
 * showing the overlay, while timeout and dismissal leave it hidden.
 */
package vn.quarerio.ads.view;

import vn.quarerio.ads.link.UrlHandler;

class OverlayReadyListener implements AdCallback {
	final UrlHandler urlHandler;
	final AdOverlay overlay;

	OverlayReadyListener(UrlHandler urlHandler, AdOverlay overlay) {
		this.urlHandler = urlHandler;
		this.overlay = overlay;
	}

	public void onAdLoaded() {
		overlay.setShowing(true);
	}

	public void onAdTimeout() {
	}

	public void onAdDismissed() {
	}
}
