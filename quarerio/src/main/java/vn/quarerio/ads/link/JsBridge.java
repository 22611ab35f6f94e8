package vn.quarerio.ads.link;

// The object AdWebView hands to the page's script; no Java caller uses a member of it.
class JsBridge {
	final AdWebView webView;

	JsBridge(AdWebView webView) {
		this.webView = webView;
	}
}
