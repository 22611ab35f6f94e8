/*
 * Copies WebView page events into AdController state: a page start clears both the loaded and
 * failed flags, and a page finish sets loaded and posts a CallbackRunner to the controller's
 * handler; link navigation is left to the controller.
 */
package vn.quarerio.ads.view;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * {@link WebViewClient} that reports page loading to its {@link AdController}.
 */
class AdWebViewClient extends WebViewClient {
	final AdController adView;

	AdWebViewClient(AdController adView) {
		this.adView = adView;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Both flags are reset at each start, so the state left by an earlier page does not carry
		// over into this load.
		AdController.setPageLoaded(adView, false);
		AdController.setLoadFailed(adView, false);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		AdController.setPageLoaded(adView, true);
		AdController.handlerOf(adView).post(new CallbackRunner(this));
		super.onPageFinished(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true tells the WebView that the controller handled the URL; returning false
		// lets the WebView load it.
		return adView.handleUrl(url);
	}
}
