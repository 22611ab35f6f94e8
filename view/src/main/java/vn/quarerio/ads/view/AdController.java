package vn.quarerio.ads.view;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.Toast;

import vn.quarerio.ads.link.UrlHandler;

/**
 * The web ad view: loads the ad page, hands its clicks and the back key to a
 * {@link UrlHandler} and tells its pollers when the page has loaded.
 */
class AdController extends WebView {
	long timeout = 30000L;
	private final Handler handler = new Handler();
	private final UrlHandler urlHandler;
	private boolean pageLoaded;
	private boolean loadFailed;
	private boolean stopped;

	AdController(Context context, UrlHandler urlHandler) {
		super(context);
		this.urlHandler = urlHandler;
		setWebViewClient(new AdWebViewClient(this));
		setOnKeyListener(new BackKeyListener(this));
	}

	boolean isLoaded() {
		return pageLoaded;
	}

	boolean isReady() {
		return !loadFailed;
	}

	boolean handleUrl(String url) {
		return urlHandler.handle(url);
	}

	// the back key hands its fixed url to the click handler, as a click on the page would
	void onBackKey(String url) {
		handleUrl(url);
	}

	static void setPageLoaded(AdController view, boolean loaded) {
		view.pageLoaded = loaded;
	}

	static void setLoadFailed(AdController view, boolean failed) {
		view.loadFailed = failed;
	}

	static boolean isStopped(AdController view) {
		return view.stopped;
	}

	static void setStopped(AdController view, boolean stopped) {
		view.stopped = stopped;
	}

	static Handler handlerOf(AdController view) {
		return view.handler;
	}

	// both callers (page finished, AdLoadRunnable) hand a fixed key to load into the page
	static void onCallback(AdController view, String url) {
		view.loadUrl(url);
	}

	static void showMessage(AdController view, String message) {
		Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
	}
}
