/*
 * A listener that shows the wrapper's interstitial as soon as it finishes loading; every other
 * callback does nothing.
 */
package vn.quarerio.wrapper;

import vn.quarerio.ads.Ads;
import vn.quarerio.ads.AdsListener;
import vn.quarerio.ads.ErrorCode;

class InterstitialShowOnLoadListener implements AdsListener {
	
	final QuareRioWrapper quareRioWrapper;
	
	InterstitialShowOnLoadListener(QuareRioWrapper wrapper) {
		this.quareRioWrapper = wrapper;
	}
	
	@Override
	public void onAdsClosed(Ads ads) {
		// void
	}

	@Override
	public void onAdsFailedToLoad(Ads ads, ErrorCode errorCode) {
		// void
	}

	@Override
	public void onAdsLoaded(Ads ads) {
		try {
			// When ImageAd.skipReadyCheck is true, show is called without asking isReady;
			// otherwise only a ready interstitial is shown. Exceptions from either call are
			// swallowed.
			if (((ImageAd.skipReadyCheck == false) && QuareRioWrapper.getInterstitialAds(quareRioWrapper).isReady()) || (ImageAd.skipReadyCheck == true)) {
				QuareRioWrapper.getInterstitialAds(quareRioWrapper).show();
			}
		} catch (Exception e) {
			// void
		}
	}
	
	@Override
	public void onAdsOpened(Ads ads) {
		// void
	}
	
	@Override
	public void onLeaveApplication(Ads ads) {
		// void
	}
}
