package vn.quarerio.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import java.util.HashMap;

import vn.quarerio.ads.link.AdWebView;
import vn.quarerio.ads.link.UrlHandler;
import vn.quarerio.ads.net.QuareRioSdk;

/**
 * Static entry to three ad forms: a popup ad, a banner placed in a container
 * and a full-screen ad in a container.
 */
public class QuareRio {

	static Handler handler = new Handler(Looper.getMainLooper());
	static PopupWindow popupWindow;
	static AdWebView adView, bannerView, webView, fullAdView;
	static ViewGroup adContainer;
	static View placeholderView;

	/**
	 * Shows a popup ad at the bottom left of the activity once loaded; it can be
	 * dragged and is dismissed by the ad's close action.
	 */
	public static void showPopupAds(Activity activity) {
		LinearLayout layout = new LinearLayout(activity);
		popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		webView = adView = newAdView(activity, new ActivityCloseHandler(activity));
		adView.setOnTouchListener(new DragTouchListener());
		adView.loadUrl(getAdsUrl(activity, "popup"), new AdLayoutCallback(activity, layout));
	}

	/**
	 * Places a banner ad in the container once loaded, at a position of the screen:
	 * 1-3 bottom left/right/center, 4-6 top, 7-9 middle, any other bottom left.
	 * The ad's close action removes it.
	 */
	public static void showBannerAds(Activity activity, ViewGroup container, int position) {
		// the close action stops webView and removes adView: both name the placed banner
		webView = adView = bannerView = newAdView(activity, new ViewGroupCloseHandler(container));
		bannerView.loadUrl(getAdsUrl(activity, "banner"), new AdPostCallback(activity, position, container));
	}

	/**
	 * Shows a full-screen ad in the container: a placeholder while it loads, the
	 * ad once loaded, the container hidden when it fails.
	 */
	public static void showFullAds(Activity activity, ViewGroup container) {
		adContainer = container;
		placeholderView = new ProgressBar(activity);
		handler.post(new AdShowRunnable());
		fullAdView = newAdView(activity, new QuareRioCloseHandler());
		fullAdView.loadUrl(getAdsUrl(activity, "full"), new AdLoadCallback());
	}

	static void setAdVisible(boolean visible, String message) {
		handler.post(new AdVisibilityTask(visible, message));
	}

	private static AdWebView newAdView(Activity activity, UrlHandler closeHandler) {
		AdWebView view = new AdWebView(activity);
		view.setClickHandler(closeHandler);
		return view;
	}

	private static String getAdsUrl(Activity activity, String adsId) {
		return QuareRioSdk.getQuareRioAPI(activity).getAdsUrl(adsId, new HashMap<String, String>(), true);
	}
}
