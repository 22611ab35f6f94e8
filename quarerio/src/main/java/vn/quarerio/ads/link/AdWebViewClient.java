/*
 * Passes each URL the WebView asks about to the container's click handling; a true result stops
 * the WebView from loading that URL itself.
 */
package vn.quarerio.ads.link;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdWebViewClient  extends WebViewClient{

	final AdContainer container;

	AdWebViewClient(AdContainer container) {
		this.container = container;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return container.handleWebViewClick(url);
	}
}
