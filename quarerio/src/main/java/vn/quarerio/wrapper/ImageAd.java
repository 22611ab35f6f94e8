package vn.quarerio.wrapper;

import android.content.Context;

import vn.quarerio.ads.view.FloatingAdView;

/**
 * The wrapper's floating image ad: a {@link FloatingAdView} whose image
 * {@link DrawableLoaderThread} loads.
 */
public class ImageAd extends FloatingAdView {
	static boolean skipReadyCheck;

	public ImageAd(Context context) {
		super(context);
	}

	@Override
	protected void startLoading() {
		new DrawableLoaderThread(this).start();
	}
}
