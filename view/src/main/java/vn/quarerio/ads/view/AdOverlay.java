package vn.quarerio.ads.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.WindowManager;

import vn.quarerio.ads.QuareRioCallback;

/**
 * Window that holds a web ad over the screen: shown once its page has loaded,
 * closed by its page or the back key.
 */
public class AdOverlay {
	private final Handler handler = new Handler();
	private final WindowManager windowManager;
	private final WindowManager.LayoutParams layoutParams;
	private final QuareRioCallback callback;
	private final CloseHandler closeHandler;
	private final AdController adView;

	public AdOverlay(Context context, QuareRioCallback callback) {
		this.callback = callback;
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
		closeHandler = new CloseHandler(this);
		closeHandler.setContext(context);
		adView = new AdController(context, closeHandler);
	}

	/**
	 * Loads the ad page; the overlay shows itself once the page has loaded.
	 */
	public void loadUrl(String url) {
		AdController.setStopped(adView, false);
		adView.loadUrl(url);
		new PollThread(adView, new OverlayReadyListener(closeHandler, this)).start();
	}

	/**
	 * Posts showing or hiding the overlay to the handler.
	 */
	public void setShowing(boolean showing) {
		handler.post(new ShowHideRunnable(this, showing));
	}

	public void stopLoading() {
		AdController.setStopped(adView, true);
		adView.stopLoading();
	}

	static WindowManager windowManagerOf(AdOverlay overlay) {
		return overlay.windowManager;
	}

	static AdController adViewOf(AdOverlay overlay) {
		return overlay.adView;
	}

	static WindowManager.LayoutParams layoutParamsOf(AdOverlay overlay) {
		return overlay.layoutParams;
	}

	static QuareRioCallback callbackOf(AdOverlay overlay) {
		return overlay.callback;
	}
}
