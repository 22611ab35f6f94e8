/*
 * A listener that shows the wrapper's interstitial whenever a load completes. Unlike
 * InterstitialShowOnLoadListener, it makes no readiness check and does no exception handling.
 */
package vn.quarerio.wrapper;

import vn.quarerio.ads.Ads;
import vn.quarerio.ads.AdsListener;
import vn.quarerio.ads.ErrorCode;

class ShowOnLoadListener implements AdsListener {
	
	final QuareRioWrapper quareRioWrapper;
	
	ShowOnLoadListener(QuareRioWrapper wrapper) {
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
		// Nothing is caught here, so an exception from show propagates out of onAdsLoaded.
		QuareRioWrapper.getInterstitialAds(quareRioWrapper).show();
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
