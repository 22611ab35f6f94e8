package vn.quarerio.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.widget.FrameLayout;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import vn.quarerio.ads.link.AdWebView;
import vn.quarerio.ads.net.AdvertisingIdProvider;
import vn.quarerio.ads.net.QuareRioSdk;
import vn.quarerio.stub.AdServerStub;

/** Popup, placed banner and full-screen ads of QuareRio, the web engine's part played by the tests. */
@RunWith(RobolectricTestRunner.class)
public class QuareRioTest {
	private Activity activity;
	private FrameLayout container;
	private String base;

	@Before
	public void setUp() throws Exception {
		AdServerStub.shared().reset();
		base = QuareRioSdk.getProperties().getProperty("server");
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		container = new FrameLayout(activity);
		activity.setContentView(container);
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** The page's alert verifies it, then throws: the size and impression patterns are "" and have no group 1. */
	static void pageLoads(AdWebView view, String url) {
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(url, shadowOf(view).getLastLoadedUrl());
		try {
			shadowOf(view).getWebChromeClient().onJsAlert(view, url, "size 320x50", null);
			fail();
		} catch (IndexOutOfBoundsException expected) {
		}
		shadowOf(view).getWebViewClient().onPageFinished(view, url);
	}

	static void click(AdWebView view) {
		// every url starts with the hidden "": any click is the close action
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://x.org/landing"));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void popupShowsAtBottomLeftDragsAndCloses() throws Exception {
		QuareRio.showPopupAds(activity);
		AdWebView ad = QuareRio.adView;
		// encryption fails, so the ad url is the server and ad id only
		pageLoads(ad, base + "/popup");
		await(() -> QuareRio.popupWindow.isShowing());
		ViewGroup layout = (ViewGroup) ad.getParent();
		assertSame(layout, QuareRio.popupWindow.getContentView());
		assertEquals(0, ad.getLayoutParams().width);
		assertEquals(0, ad.getLayoutParams().height);

		View.OnTouchListener drag = shadowOf(ad).getOnTouchListener();
		assertFalse(drag.onTouch(ad, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0)));
		drag.onTouch(ad, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 105, 100, 0));
		drag.onTouch(ad, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 110, 104, 0));
		assertEquals(0f, ad.getX(), 0);
		// 10 px from the down point as of the previous event: this move drags by its own step
		drag.onTouch(ad, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 111, 102, 0));
		drag.onTouch(ad, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 116, 112, 0));
		assertEquals(6f, ad.getX(), 0);
		assertEquals(8f, ad.getY(), 0);
		assertTrue(drag.onTouch(ad, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 116, 112, 0)));

		click(ad);
		assertFalse(QuareRio.popupWindow.isShowing());
	}

	@Test
	public void bannerPlacedAtEachPositionAndClosed() throws Exception {
		AdvertisingIdProvider screen = new AdvertisingIdProvider(activity);
		int w = screen.getWidth(), h = screen.getHeight();
		// position -> x, y; the page cannot report its size, so the banner is 0 x 0
		int[][] expected = { { 0, 0, h }, { 1, 0, h }, { 2, w, h }, { 3, w / 2, h }, { 4, 0, 20 }, { 5, w, 20 },
				{ 6, w / 2, 20 }, { 7, 0, h / 2 }, { 8, w, h / 2 }, { 9, w / 2, h / 2 } };
		for (int[] place : expected) {
			QuareRio.showBannerAds(activity, container, place[0]);
			AdWebView banner = QuareRio.bannerView;
			assertSame(banner, QuareRio.adView);
			pageLoads(banner, base + "/banner");
			await(() -> banner.getParent() == container);
			assertEquals("position " + place[0], place[1], banner.getX(), 0);
			assertEquals("position " + place[0], place[2], banner.getY(), 0);
			assertEquals(0, banner.getLayoutParams().width);
			click(banner);
			assertNull(banner.getParent());
		}
	}

	@Test
	public void fullScreenAdShownHiddenByKeyClosedAndRestored() throws Exception {
		QuareRio.showFullAds(activity, container);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(QuareRio.placeholderView, container.getChildAt(0));
		assertEquals(View.VISIBLE, container.getVisibility());
		AdWebView ad = QuareRio.fullAdView;
		pageLoads(ad, base + "/full");
		await(() -> ad.getParent() == container);
		assertEquals(View.VISIBLE, container.getVisibility());
		// the impression url is never found (the alert throws first): nothing is logged
		Thread.sleep(200);
		assertTrue(AdServerStub.shared().requests().isEmpty());

		// the back key hides the ad
		// (Robolectric's WebView hands keys to no listener: the listener is taken as View keeps it)
		View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(ad, "mListenerInfo"), "mOnKeyListener");
		assertTrue(keys.onKey(ad, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, container.getVisibility());

		((QuareRioCloseHandler) ad.getClickHandler()).handleRestoreViewAction();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, container.getVisibility());
		assertEquals(2, container.getChildCount());
		click(ad);
		assertEquals(View.GONE, container.getVisibility());
	}

	@Test
	public void failedFullScreenLoadHidesTheContainer() throws Exception {
		QuareRio.showFullAds(activity, container);
		QuareRio.fullAdView.setTimeout(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, container.getVisibility());
		await(() -> container.getVisibility() == View.GONE);
		assertNull(QuareRio.fullAdView.getParent());
	}
}
