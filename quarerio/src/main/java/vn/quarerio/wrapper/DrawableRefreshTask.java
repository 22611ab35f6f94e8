/*
 * Runs when the loader's 60-second timer fires: it downloads the ad's image from its URL, sets it
 * as the background and posts a layout refresh to the ad's handler.
 */
package vn.quarerio.wrapper;

import vn.quarerio.ads.net.HttpHelper;
import vn.quarerio.ads.view.RefreshLayoutRunnable;
import vn.quarerio.ads.view.TimeoutTask;

class DrawableRefreshTask extends TimeoutTask {
	
	final DrawableLoaderThread owner;
	
	DrawableRefreshTask(DrawableLoaderThread loader) {
		super(loader);
		this.owner = loader;
	}
	
	public void run() {
		ImageAd.assignBackground(owner.target, HttpHelper.getDrawableFromUrl(ImageAd.urlOf(owner.target)));
		ImageAd.handlerOf(owner.target).post(new RefreshLayoutRunnable(this));
	}
}
