package vn.quarerio.wrapper;

import java.util.TimerTask;

import vn.quarerio.ads.net.HttpHelper;

class DrawableRefreshTask extends TimerTask {
	
	final DrawableLoaderThread owner;
	
	DrawableRefreshTask(DrawableLoaderThread object) {
		this.owner = object;
	}
	
	public void run() {
		ImageAd.setDrawable(owner.target, HttpHelper.getDrawableFromUrl(ImageAd.getImageUrl(owner.target)));
		ImageAd.getHandler(owner.target).post(new RefreshedDrawableRunnable(this));
	}
}
