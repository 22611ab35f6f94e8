/*
 * Robolectric tests of QuareRioWrapper. Showing an interstitial ends with AdsActivity started, a
 * banner's listener reloads it with the same request on close and on leaving the app, and an image
 * ad loads into a window and refreshes from its URL.
 */
package vn.quarerio.wrapper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import vn.quarerio.ads.Ads;
import vn.quarerio.ads.AdsActivity;
import vn.quarerio.ads.AdsListener;
import vn.quarerio.ads.AdsRequest;
import vn.quarerio.ads.net.QuareRioSdk;
import vn.quarerio.stub.AdServerStub;

@RunWith(RobolectricTestRunner.class)
public class WrapperTest {
	final Application app = RuntimeEnvironment.getApplication();

	static List<android.view.View> windowViews(WindowManager wm) {
		// Reads the views Robolectric's window-manager shadow holds, to check what was added as a
		// window.
		return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
	}

	@Test
	public void interstitialIsShownOnceLoaded() throws Exception {
		AdServerStub.shared().reset();
		// With whenReady false and true alike, showing must end with AdsActivity started.
		for (boolean whenReady : new boolean[] { false, true }) {
			new QuareRioWrapper().showInterstitial(app, new AdsRequest(), whenReady);
			Intent started = null;
			// Polls up to 200 times, 50 ms apart (10 s), since the ad loads in the background
			// before the activity starts.
			for (int i = 0; i < 200 && started == null; i++) {
				Thread.sleep(50);
				started = shadowOf(app).getNextStartedActivity();
			}
			assertEquals(AdsActivity.class.getName(), started.getComponent().getClassName());
		}
	}

	@Test
	public void bannerIsReloadedOnCloseAndOnLeave() {
		final List<AdsRequest> loads = new ArrayList<AdsRequest>();
		final AdsListener[] listener = new AdsListener[1];
		// Fake banner that captures the listener the wrapper installs and records each load
		// request.
		Ads banner = new Ads() {
			public boolean isReady() { return true; }
			public void setAdsListener(AdsListener l) { listener[0] = l; }
			public void loadAds(AdsRequest request) { loads.add(request); }
			public void stopLoading() { }
		};
		AdsRequest request = new AdsRequest();
		new QuareRioWrapper().loadBanner(banner, request);
		listener[0].onAdsLoaded(banner);
		listener[0].onAdsClosed(banner);
		listener[0].onLeaveApplication(banner);
		// Three loads in all, each with the very same request object.
		assertEquals(List.of(request, request, request), loads);
	}

	@Test
	public void imageAdLoadsShowsAndRefreshes() throws Exception {
		AdServerStub.shared().reset();
		QuareRioWrapper wrapper = new QuareRioWrapper();
		String url = QuareRioSdk.getProperties().getProperty("server") + "/image/wrap.png";
		// the hidden window service name ("") finds no window manager in a plain context
		assertThrows(NullPointerException.class, () -> wrapper.showImageAd(app, url));

		final WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
		// Returns the real window manager for the empty service name and itself as application
		// context, so the ad's lookups stay on this wrapper.
		Context context = new ContextWrapper(app) {
			public Context getApplicationContext() { return this; }
			public Object getSystemService(String name) { return name.isEmpty() ? wm : super.getSystemService(name); }
		};
		ImageAd ad = wrapper.showImageAd(context, url);
		// Idles the main looper each round so posted UI work, such as setting the image, can run.
		for (int i = 0; i < 100 && ad.getChildAt(0).getBackground() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(ad.getChildAt(0).getBackground());
		assertTrue(windowViews(wm).contains(ad));

		// Runs one refresh on this thread.
		new DrawableRefreshTask(new DrawableLoaderThread(ad)).run();
		// contains rather than equals, because the first load fetched the same image.
		assertTrue(AdServerStub.shared().requests().contains("GET /image/wrap.png"));
	}
}
