/*
 * Background thread that waits for an AdWebView page to be both finished and verified, then
 * reports success or an error code to a LoadCallback.
 */
package vn.quarerio.ads.link;

import vn.quarerio.ads.ErrorCode;
import vn.quarerio.ads.net.HttpHelper;

class PageLoadWatcher extends Thread{

	final AdWebView webView;
	final LoadCallback listener;
	PageLoadWatcher(AdWebView webView, LoadCallback listener) {
		this.webView = webView;
		this.listener = listener;
	}

	@Override
	public void run() {
		int state=AdWebView.stateFlag ;
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
		}

		long totalTime = 0;

		// poll until the page is finished and verified, or the timeout runs out
		while (true) {
			// Polls every 100 ms; totalTime counts only the sleeps, so with the default 15000 ms
			// timeout the loop gives up after about 150 polls.
			if (webView.isOnPageFinished() && webView.isOnPageVerified()) {
				break;
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}			
			totalTime += 100;
			if (totalTime >= webView.timeout) 
				break;

		}


		// With a zero flag, success calls onDone, a missing network gives NETWORK_ERROR, and a
		// finished but unverified page gives NO_FILL. A non-zero flag, or a page that never
		// finished, falls through to NETWORK_ERROR.
		if(state==0){
			if (webView.isOnPageFinished() && webView.isOnPageVerified()) {
				listener.onDone();
				return;			
			}			
		}

		if(state==0){
			if(!HttpHelper.isNetworkAvailable(webView.getContext())){
				listener.onFail(ErrorCode.NETWORK_ERROR);
				return;				
			}
		}
		if(state==0) {
			if (webView.isOnPageFinished()) {
				if (webView.isOnPageVerified())
					return;
				listener.onFail(ErrorCode.NO_FILL);
				return;
			}
		}
		listener.onFail(ErrorCode.NETWORK_ERROR);
	}

}
