package vn.quarerio.ads.view;

/**
 * Background work started when an {@link AdOverlay} shows: polls its ad view
 * until the page has loaded, then lets {@link AdLoader} tell the page.
 */
class AdDisplayRunnable implements Runnable {
	final ShowHideRunnable owner;

	AdDisplayRunnable(ShowHideRunnable owner) {
		this.owner = owner;
	}

	public void run() {
		AdController adView = AdOverlay.adViewOf(owner.owner);
		new PollThread(adView, new AdLoader(adView)).run();
	}
}
