/*
 * Makes the AdController held by an AdReadyListener visible; AdReadyListener posts this runnable
 * to the controller's handler once the ad has loaded.
 */
package vn.quarerio.ads.view;

class ShowViewRunnable implements Runnable {
	final AdReadyListener owner;
	ShowViewRunnable(AdReadyListener owner) {
		this.owner=owner;
	}

	public void run() {
		owner.owner.setVisibility(android.view.View.VISIBLE);
	}
}
