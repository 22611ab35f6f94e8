/*
 * A listener that reloads the wrapper's ads with the stored request each time the ad is closed or
 * the user leaves the application; the other callbacks do nothing.
 */
package vn.quarerio.wrapper;

import vn.quarerio.ads.Ads;
import vn.quarerio.ads.AdsListener;
import vn.quarerio.ads.AdsRequest;
import vn.quarerio.ads.ErrorCode;

class ReloadAdsListener implements AdsListener {
	
	final QuareRioWrapper quareRioWrapper;
	/**
	 * The same request object is passed to every reload.
	 */
	final AdsRequest request;
	
	ReloadAdsListener(QuareRioWrapper wrapper, AdsRequest request) {
		this.quareRioWrapper = wrapper;
		this.request = request;
	}
	
	@Override
	public void onAdsClosed(Ads ads) {
		QuareRioWrapper.getAds(quareRioWrapper).loadAds(request);
	}
	
	@Override
	public void onAdsFailedToLoad(Ads ads, ErrorCode errorCode) {
		// void
	}
	
	@Override
	public void onAdsLoaded(Ads ads) {
		// void
	}
	
	@Override
	public void onAdsOpened(Ads ads) {
		// void
	}
	
	@Override
	public void onLeaveApplication(Ads ads) {
		QuareRioWrapper.getAds(quareRioWrapper).loadAds(request);
	}
}
