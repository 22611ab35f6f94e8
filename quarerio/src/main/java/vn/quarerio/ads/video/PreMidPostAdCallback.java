package vn.quarerio.ads.video;

import vn.quarerio.ads.model.AdInfo;

/**
 * Receives the result of a video ad request.
 */
public interface PreMidPostAdCallback {

	void getPreMidPostVideoAdsCallback(boolean isAvailable, AdInfo adInfo);
}
