/*
 * A Runnable that, when run, hands its stored url to AdWebView.loadUrlDirect for its stored view.
 */
package vn.quarerio.ads.link;

class LoadUrlTask implements Runnable {
	final AdWebView webView;
	final String url;

	LoadUrlTask(AdWebView webView, String url) {
		this.webView = webView;
		this.url = url;
	}

	@Override
	public void run() {
		AdWebView.loadUrlDirect(webView, url);
	}
}
