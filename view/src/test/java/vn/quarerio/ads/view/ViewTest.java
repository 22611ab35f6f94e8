/*
 * Robolectric tests of the view package. They cover FloatingAdView's window, image load, shake,
 * drag and fade; AdOverlay showing once its page loads and closing on a click; AdController's page
 * client, back key and toast; PollThread's three outcomes; and the shake and flicker animations.
 * Work posted to the main looper runs only when a test idles it, and await polls a condition while
 * idling it.
 */
package vn.quarerio.ads.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowToast;

import vn.quarerio.ads.QuareRioCallbackResponseType;
import vn.quarerio.ads.net.QuareRioSdk;
import vn.quarerio.stub.AdServerStub;

@RunWith(RobolectricTestRunner.class)
public class ViewTest {
	final Context app = RuntimeEnvironment.getApplication();
	/**
	 * The same window manager is handed out by windowContext, so views the code adds through the
	 * wrapper show up in windowViews.
	 */
	final WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
	/**
	 * JUnit makes a new instance for each test, so each test starts with an empty list.
	 */
	final List<Object> events = new ArrayList<Object>();

	// The floating ad asks for its window manager by a hidden service name, which is "": play the platform's part.
	Context windowContext() {
		return new ContextWrapper(app) {
			public Context getApplicationContext() { return this; }
			public Object getSystemService(String name) { return name.isEmpty() ? wm : super.getSystemService(name); }
		};
	}

	static List<android.view.View> windowViews(WindowManager wm) {
		return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
	}

	/**
	 * Tries up to 100 times, 50 ms apart (5 s), idling the main looper each time, then asserts, so
	 * a timeout fails the test.
	 */
	static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 100 && !done.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	/**
	 * Both x and y are set to x; tests here read only the horizontal movement.
	 */
	static MotionEvent touch(int action, int x) {
		return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, x, 0);
	}

	AdCallback recorder() {
		return new AdCallback() {
			public void onAdLoaded() { events.add("loaded"); }
			public void onAdTimeout() { events.add("timeout"); }
			public void onAdDismissed() { events.add("dismissed"); }
		};
	}

	@Test
	public void floatingAdViewFindsNoWindowManagerUnderTheHiddenName() {
		// A plain application context returns no window manager for that name, so the constructor
		// throws.
		assertThrows(NullPointerException.class, () -> new FloatingAdView(app));
	}

	@Test
	public void floatingAdViewLoadsItsImageAndRefreshesFromUrl() throws Exception {
		AdServerStub.shared().reset();
		String url = server() + "/image/float.png";
		final FloatingAdView view = new FloatingAdView(windowContext());
		view.loadUrl(url); // ImageLoadThread decodes its hidden image: "" gives no bytes, Robolectric still makes a bitmap
		await(() -> FloatingAdView.backgroundOf(view) != null && FloatingAdView.imageViewOf(view).getBackground() != null);
		assertEquals(32, view.layoutParams.width); // 10% of the shorter side of 320x470
		// Runs one refresh pass on this thread.
		new TimeoutTask(new ImageLoadThread(view)).run();
		assertTrue(AdServerStub.shared().requests().contains("GET /image/float.png"));
		// Lets the refresh's posted update run before the background is compared.
		shadowOf(Looper.getMainLooper()).idle();
		// on the JVM, URL.getContent() of an image/png is an image producer, so getDrawableFromUrl gives null here
		assertSame(FloatingAdView.backgroundOf(view), FloatingAdView.imageViewOf(view).getBackground());
	}

	@Test
	public void floatingAdViewShowsInWindowShakesFadesAndDrags() throws Exception {
		FloatingAdView view = new FloatingAdView(windowContext());
		ColorDrawable background = new ColorDrawable(Color.RED);
		FloatingAdView.assignBackground(view, background);
		// true adds the view as a window and shows it, starting the shake.
		view.scheduleFocusFlag(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(windowViews(wm).contains(view));
		assertEquals(View.VISIBLE, view.getVisibility());
		assertEquals(130, background.getAlpha()); // the shake ran; its FadeListener left the background at 130

		int notFocusable = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, x = view.layoutParams.x;
		// A down touch clears FLAG_NOT_FOCUSABLE so the window can take focus while touched.
		view.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
		assertEquals(0, view.layoutParams.flags & notFocusable);
		View image = FloatingAdView.imageViewOf(view);
		view.onTouch(image, touch(MotionEvent.ACTION_DOWN, 100));
		view.onTouch(image, touch(MotionEvent.ACTION_MOVE, 105));
		// Moves of 5 and 20 pixels from the down point at 100 stay below the drag threshold, so x
		// is unchanged.
		view.onTouch(image, touch(MotionEvent.ACTION_MOVE, 120));
		assertFalse(view.dragged);
		assertEquals(x, view.layoutParams.x);
		view.onTouch(image, touch(MotionEvent.ACTION_MOVE, 130));
		assertTrue(view.dragged);
		// At 30 pixels the drag starts and x moves by 10, not by the full 30 from the down point.
		assertEquals(x + 10, view.layoutParams.x);
		// Up is consumed, ends the drag and sets FLAG_NOT_FOCUSABLE again.
		assertTrue(view.onTouch(image, touch(MotionEvent.ACTION_UP, 130)));
		assertFalse(view.dragged);
		assertEquals(notFocusable, view.layoutParams.flags & notFocusable);

		// false removes the window and hides the view.
		view.scheduleFocusFlag(false);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(windowViews(wm).contains(view));
		assertEquals(View.GONE, view.getVisibility());

		// hide fades the image out and keeps it out
		view.hide();
		shadowOf(Looper.getMainLooper()).idle();
		Animation fade = FloatingAdView.imageViewOf(view).getAnimation();
		Transformation t = new Transformation();
		fade.getTransformation(0, t);
		// Sampling at 0 starts the animation, and 5000 ms is past its one second, where fill-after
		// keeps alpha at 0.
		fade.getTransformation(5000, t);
		assertEquals(0f, t.getAlpha(), 0.01f);
	}

	@Test
	public void overlayShowsWhenLoadedHidesAndClosesOnAnyClick() throws Exception {
		// The callback records each response type in events.
		AdOverlay overlay = new AdOverlay(app, type -> events.add(type));
		final AdController ad = AdOverlay.adViewOf(overlay);
		String url = server() + "/page/overlay";
		overlay.loadUrl(url);
		assertEquals(url, shadowOf(ad).getLastLoadedUrl());
		WebViewClient client = shadowOf(ad).getWebViewClient();
		// Robolectric loads no page, so the client's start and finish are called by hand.
		client.onPageStarted(ad, url, null);
		client.onPageFinished(ad, url);
		// The poll thread sees the load and posts showing the overlay; await idles the looper
		// until the window appears.
		await(() -> windowViews(wm).contains(ad));
		assertEquals(View.VISIBLE, ad.getVisibility());

		// Any URL is taken over, and the resulting close reports CLOSE, removes the window and
		// stops loading.
		assertTrue(client.shouldOverrideUrlLoading(ad, "http://example.com/"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(QuareRioCallbackResponseType.CLOSE), events);
		assertFalse(windowViews(wm).contains(ad));
		assertEquals(View.GONE, ad.getVisibility());
		assertTrue(AdController.isStopped(ad));
	}

	@Test
	public void controllerPageClientBackKeyAndMessage() {
		AdOverlay overlay = new AdOverlay(app, type -> events.add(type));
		AdController ad = AdOverlay.adViewOf(overlay);
		WebViewClient client = shadowOf(ad).getWebViewClient();
		client.onPageStarted(ad, "http://x/", null);
		assertFalse(ad.isLoaded());
		client.onPageFinished(ad, "http://x/");
		assertTrue(ad.isLoaded() && ad.isReady());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", shadowOf(ad).getLastLoadedUrl()); // CallbackRunner loaded its hidden key

		// VOLUME_UP (24) is even, so its true result shows the disabled branch ran and swallows
		// every key.
		BackKeyListener keys = new BackKeyListener(ad);
		assertTrue(keys.onKey(ad, KeyEvent.KEYCODE_VOLUME_UP, null));
		assertTrue(events.isEmpty());
		// Back hands the fixed URL to the close handler, which reports CLOSE.
		assertTrue(keys.onKey(ad, KeyEvent.KEYCODE_BACK, null));
		assertEquals(List.of(QuareRioCallbackResponseType.CLOSE), events);

		new StringActionRunner(ad, "hello").run();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pollEndsLoadedTimedOutOrDismissed() {
		AdController ad = AdOverlay.adViewOf(new AdOverlay(app, null));
		// A 300 ms timeout keeps the unloaded case short.
		ad.timeout = 300;
		// The page never loads, so the poll times out and marks the view stopped.
		new PollThread(ad, recorder()).run();
		assertTrue(AdController.isStopped(ad));
		// The view is already stopped, so this poll ends as dismissed.
		new PollThread(ad, recorder()).run();
		AdController.setStopped(ad, false);
		AdController.setPageLoaded(ad, true);
		new PollThread(ad, recorder()).run();
		// AdPollingThread gives the same result as PollThread for a loaded, running view.
		new AdPollingThread(ad, recorder()).run();
		assertEquals(List.of("timeout", "dismissed", "loaded", "loaded"), events);
	}

	@Test
	public void shakeAndFlickerAnimations() {
		View view = new View(app);
		ShakeAnimation shake = new ShakeAnimation(view);
		view.startAnimation(shake);
		assertSame(shake, view.getAnimation());
		Transformation t = new Transformation();
		shake.applyTransformation(0.5f, t);
		float[] m = new float[9];
		t.getMatrix().getValues(m);
		// Matrix entries 2 and 5 are the X and Y translation, so the shake moves the view at most
		// 5 pixels either way at its midpoint.
		assertTrue(Math.abs(m[2]) <= 5 && Math.abs(m[5]) <= 5);

		new FlickerAnimation(2, false).applyTransformation(0.25f, t);
		assertEquals(0f, t.getAlpha(), 0.01f);
		// At a quarter of the way through two flickers, alpha is 0 with the flag false and 1 with
		// it true.
		new FlickerAnimation(2, true).applyTransformation(0.25f, t);
		assertEquals(1f, t.getAlpha(), 0.01f);
	}

	static String server() throws Exception {
		// Starts the stub if this JVM has none yet, so the settings URL has a server behind it.
		AdServerStub.shared();
		return QuareRioSdk.getProperties().getProperty("server");
	}
}
