/*
 * Same polling and outcome rules as the web loader check, but run against an AdContainer and with
 * no catch-all, so an exception from the container or callback ends the thread without a callback.
 */
package vn.quarerio.ads.link;

import vn.quarerio.ads.ErrorCode;
import vn.quarerio.ads.net.HttpHelper;

class AdWebViewTimeout extends Thread{
	
	final AdContainer view;
	final LoadCallback listener;

	AdWebViewTimeout(AdContainer view, LoadCallback listener) {
		this.view = view;
		this.listener = listener;
	}
	
	@Override
	public void run() {
		try {
			Thread.sleep(200L);
		} catch (final InterruptedException e1) {
		}
		long timeSpent = 0L;
		while(!(view.isOnPageFinished() && view.isOnPageVerified())) {
			try {
				Thread.sleep(100L);
			} catch (final InterruptedException e) {
			}
			timeSpent = timeSpent + 100L;
			// With a timeout of zero or less, the loop still sleeps once before it stops.
			if(timeSpent >= view.timeout) {
				break;
			}
		}

		if (view.isOnPageFinished() && view.isOnPageVerified()) {
			listener.onDone();
			return;
		}
		if (!HttpHelper.isNetworkAvailable(view.getContext()) || !view.isOnPageFinished()) {
			listener.onFail(ErrorCode.NETWORK_ERROR);
			return;
		}
		if (!view.isOnPageVerified()) {
			listener.onFail(ErrorCode.NO_FILL);
		}
	}

}
