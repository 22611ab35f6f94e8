package vn.quarerio.wrapper;

import android.content.Context;

import vn.quarerio.ads.Ads;
import vn.quarerio.ads.AdsRequest;
import vn.quarerio.ads.InterstitialAds;

/**
 * Ready-made uses of the ads: an interstitial shown once loaded, a banner that
 * reloads itself, a floating image ad.
 */
public class QuareRioWrapper {
	private InterstitialAds interstitialAds;
	private Ads ads;

	/**
	 * Loads an interstitial and shows it once loaded; with whenReady only if
	 * it then reports itself ready.
	 */
	public void showInterstitial(Context context, AdsRequest request, boolean whenReady) {
		interstitialAds = new InterstitialAds(context);
		interstitialAds.setAdsListener(whenReady ? new InterstitialShowOnLoadListener(this) : new ShowOnLoadListener(this));
		interstitialAds.loadAds(request);
	}

	/**
	 * Loads the banner, and again each time it is closed or left.
	 */
	public void loadBanner(Ads banner, AdsRequest request) {
		ads = banner;
		banner.setAdsListener(new ReloadAdsListener(this, request));
		banner.loadAds(request);
	}

	/**
	 * Shows a floating ad of the image at imageUrl.
	 */
	public ImageAd showImageAd(Context context, String imageUrl) {
		ImageAd imageAd = new ImageAd(context);
		imageAd.loadUrl(imageUrl);
		imageAd.scheduleFocusFlag(true);
		return imageAd;
	}

	static InterstitialAds getInterstitialAds(QuareRioWrapper wrapper) {
		return wrapper.interstitialAds;
	}

	static Ads getAds(QuareRioWrapper wrapper) {
		return wrapper.ads;
	}
}
