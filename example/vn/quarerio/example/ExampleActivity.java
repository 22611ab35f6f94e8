/*
 * Builds a vertical layout and, in onCreate, requests every ad form the SDK offers with one shared
 * request (age 30, female). The banner view, the interstitial and the video ad load with this
 * activity as their listener. The static popup, banner and full-screen ads are placed in two frame
 * layouts, and the wrapper's interstitial and image ad follow. Each listener callback prints the
 * event and the ad's class name, and onAdsLoaded also shows the interstitial or the video once it
 * has loaded.
 */
package vn.quarerio.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import vn.quarerio.ads.Ads;
import vn.quarerio.ads.AdsListener;
import vn.quarerio.ads.AdsRequest;
import vn.quarerio.ads.AdsService;
import vn.quarerio.ads.AdsView;
import vn.quarerio.ads.ErrorCode;
import vn.quarerio.ads.Gender;
import vn.quarerio.ads.InterstitialAds;
import vn.quarerio.ads.QuareRio;
import vn.quarerio.ads.VideoAds;
import vn.quarerio.wrapper.QuareRioWrapper;

/** An app's screen using the SDK's public calls; its listener prints what each call receives. */
public class ExampleActivity extends Activity implements AdsListener {
	private InterstitialAds interstitial;
	private VideoAds video;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		setContentView(root);
		// ExampleRun reads this started intent to create and start the service in the host.
		startService(new Intent(this, AdsService.class));

		AdsRequest request = new AdsRequest();
		request.setAge(30);
		request.setGender(Gender.FEMALE);

		AdsView banner = new AdsView(this);
		banner.setXable(true);
		banner.setAdsListener(this);
		root.addView(banner);
		banner.loadAds(request);

		interstitial = new InterstitialAds(this);
		interstitial.setAdsListener(this);
		interstitial.loadAds(request);

		video = new VideoAds(this);
		video.setAdsListener(this);
		video.loadAds(request);

		FrameLayout placed = new FrameLayout(this);
		FrameLayout full = new FrameLayout(this);
		root.addView(placed);
		root.addView(full);
		QuareRio.showPopupAds(this);
		// Position 5 puts the banner at the top right: 4 to 6 are the top row, in the order left,
		// right, center.
		QuareRio.showBannerAds(this, placed, 5);
		QuareRio.showFullAds(this, full);

		QuareRioWrapper wrapper = new QuareRioWrapper();
		wrapper.showInterstitial(this, request, true);
		try {
			// A failure of the image ad is only printed, so onCreate still runs to its end.
			wrapper.showImageAd(this, "http://127.0.0.1:18480/image/example.png");
		} catch (RuntimeException e) {
			System.out.println("showImageAd failed: " + e);
		}
	}

	@Override
	public void onAdsLoaded(Ads ads) {
		System.out.println("onAdsLoaded " + name(ads));
		// Identity tells the two fields apart; any other ad, such as the banner, is only printed.
		if (ads == interstitial) {
			interstitial.show();
		} else if (ads == video) {
			video.show();
		}
	}

	@Override
	public void onAdsFailedToLoad(Ads ads, ErrorCode code) {
		System.out.println("onAdsFailedToLoad " + name(ads) + " " + code);
	}

	@Override
	public void onAdsOpened(Ads ads) {
		System.out.println("onAdsOpened " + name(ads));
	}

	@Override
	public void onAdsClosed(Ads ads) {
		System.out.println("onAdsClosed " + name(ads));
	}

	@Override
	public void onLeaveApplication(Ads ads) {
		System.out.println("onLeaveApplication " + name(ads));
	}

	private static String name(Ads ads) {
		// A null ad prints the literal "null" in place of a class name.
		return ads == null ? "null" : ads.getClass().getSimpleName();
	}
}
