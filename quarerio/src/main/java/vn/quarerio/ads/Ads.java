/*
 * The contract each ad form follows: readiness, a listener, loading and stopping a load.
 */
package vn.quarerio.ads;

public interface Ads {
    boolean isReady();

    void setAdsListener(AdsListener listener);

    void loadAds(AdsRequest request);

    void stopLoading();
}
