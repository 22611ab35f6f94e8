package vn.quarerio.ads.view;

import android.view.View;

import vn.quarerio.ads.link.UrlHandler;

/**
 * Runnable that detaches the overlay's view from its window and either adds it
 * back and shows it, or hides it and stops loading.
 */
class ShowHideRunnable implements Runnable {
	final AdOverlay owner;
	final boolean visible;

	ShowHideRunnable(AdOverlay overlay, boolean visible) {
		this.owner = overlay;
		this.visible = visible;
	}

	public void run() {
		try{
			AdOverlay.windowManagerOf(owner).removeView(AdOverlay.adViewOf(owner));
		}catch(Exception e){};
		
		if(!UrlHandler.debug){
			if (visible) {
				try {
					new Thread(new AdDisplayRunnable(this)).start();

					AdOverlay.windowManagerOf(owner).addView(AdOverlay.adViewOf(owner), AdOverlay.layoutParamsOf(owner));
					AdOverlay.adViewOf(owner).setVisibility(View.VISIBLE); // Show an ad view
					return;
				} catch (final Exception e) {
					e.printStackTrace();
					return;
				}
			}

			AdOverlay.adViewOf(owner).setVisibility(View.GONE);
		}

		owner.stopLoading();
	}
}
