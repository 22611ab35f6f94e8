/*
 * Passes the WebView's page events on to AdWebView: a finished page sets its page-finished flag,
 * and handleWebViewClick decides each url load.
 */
package vn.quarerio.ads.link;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewPageClient extends WebViewClient {
	final AdWebView webView;

	WebViewPageClient(AdWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		AdWebView.setPageFinished(webView, true);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return webView.handleWebViewClick(url);
	}
}
