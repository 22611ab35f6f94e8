/*
 * Shows an image in a small floating window added through the WindowManager. The constructor sizes
 * the window to 10% of the shorter screen side and docks it at the right edge; loadUrl stores the
 * address and starts an ImageLoadThread. show, hide and scheduleFocusFlag post runnables to the
 * view's Handler. On touch, the window takes focus on a press, gives it up on release or on an
 * outside touch, and moves once a drag passes a 10-pixel threshold. Static accessors give the
 * package's runnables the layoutParams, background, image view, window manager and handler that
 * they share with this view.
 */
package vn.quarerio.ads.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import vn.quarerio.ads.link.UrlHandler;

/**
 * Special View that creates movable floating banner ads.
 */
public class FloatingAdView extends LinearLayout implements View.OnTouchListener, View.OnClickListener {
	/**
	 * Name passed to getSystemService, produced by DB_E when the class initialises; the result is
	 * cast to WindowManager.
	 */
	private static final String serviceName = DB_E(""); //$NON-NLS-1$
	private final ImageView imageView;
	public WindowManager.LayoutParams layoutParams;
	/**
	 * Set once a move passes the drag threshold and cleared on release, so ACTION_UP can tell a
	 * drag from a tap.
	 */
	public boolean dragged;
	private Drawable background;
	private String url;
	/**
	 * Raw screen coordinates of the latest down or move event, from which each move's step is
	 * measured.
	 */
	public int lastX, lastY;
	/**
	 * Raw coordinates at ACTION_DOWN, compared with lastX and lastY to decide whether a drag has
	 * begun.
	 */
	public int downX, downY;
	/**
	 * Bound to the looper of the thread that builds the view, so the work posted by show, hide and
	 * scheduleFocusFlag runs on that thread.
	 */
	private final Handler handler = new Handler();
	private final WindowManager windowManager;
	public float alpha;
	public double xRatio;
	public double yRatio;
	public double widthRatio;
	public double heightRatio;

	/**
	 * Each character is XORed with one of five constants picked by its index modulo 5, then the
	 * result is interned.
	 */
	private static String DB_E(String content){
		char[] a = content.toCharArray();
		int i = 0;
		while (i<a.length) {
			char c = a[i];
			switch (i%5) {
			case 0:
				a[i] = (char) (c ^ 0x17);
				break;
			case 1:
				a[i] = (char) (c ^ 0x64);
				break;
			case 2:
				a[i] = (char) (c ^ 0x3F);
				break;
			case 3:
				a[i] = (char) (c ^ 0x77);
				break;
			default:
				a[i] = (char) (c ^ 0x6A);
				break;
			}
			i++;
		}
		return new String(a).intern();
	}

	/**
	 * Creates a new banner.
	 * 
	 * @param context
	 *            context in which to operate
	 */
	public FloatingAdView(final Context context) {
		super(context);
		this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		this.setGravity(Gravity.CENTER);

		windowManager = (WindowManager) context.getApplicationContext()
				.getSystemService(serviceName);

		imageView = new ImageView(getContext());
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setLayoutParams(new AbsoluteLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, 0, 0));
		addView(imageView);

		// TYPE_SYSTEM_ALERT puts the window above apps. NOT_FOCUSABLE keeps key input away from
		// it, NOT_TOUCH_MODAL passes touches outside it to the windows behind, and
		// WATCH_OUTSIDE_TOUCH reports those outside touches as ACTION_OUTSIDE.
		layoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
						| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
				PixelFormat.TRANSLUCENT);
		// With top-left gravity, x and y are offsets from the screen's top-left corner, which the
		// drag code adds to directly.
		layoutParams.gravity =Gravity.LEFT | Gravity.TOP;
		
		/*
		 * Kích thước quảng cáo bằng 10% cạnh ngắn của màn hình, đặt sát mép phải
		 */
		int shortSide = windowManager.getDefaultDisplay().getWidth() > windowManager.getDefaultDisplay().getHeight()?windowManager.getDefaultDisplay().getHeight():windowManager.getDefaultDisplay().getWidth();
		
		// Integer division truncates: a 720x1280 display gives a shortSide of 720 and a width of
		// 72, and the height matches, making the window square.
		layoutParams.width =  shortSide * 10 / 100;
		layoutParams.height = layoutParams.width;
		
		// Flush with the right edge: 720 - 72 = 648.
		layoutParams.x = windowManager.getDefaultDisplay().getWidth()
				- layoutParams.width;
		// The window's top sits two window heights above mid-screen: 1280 / 2 - 72 * 2 = 496.
		layoutParams.y = windowManager.getDefaultDisplay().getHeight() / 2
				- layoutParams.height * 2;

		imageView.setOnClickListener(this);
		imageView.setOnTouchListener(this);

	}

	/**
	 * Configures this banner.
	 * 
	 * @param url
	 *            address of the banner image to load
	 */
	public void loadUrl(String url) {
		// The URL is set before startLoading, so it is in place when the loader thread starts.
		this.url = url;
		startLoading();
	}

	/**
	 * Kicks off the loading of the banner image.
	 */
	protected void startLoading() {
		// Each call starts a new loader thread.
		new ImageLoadThread(this).start();
	}

	/**
	 * Posts the show action to the handler.
	 */
	public void show() {
		handler.post(new AnimationStarter(this));
	}

	/**
	 * Posts the hide action to the handler.
	 */
	public void hide() {
		handler.post(new FadeOutRunnable(this));
	}

	/**
	 * Clears or sets the not-focusable flag and applies the layout parameters.
	 */
	private void updateFocusFlag(boolean focusable) {
		// Clearing FLAG_NOT_FOCUSABLE lets the window take input focus; setting it hands focus
		// back to the windows behind.
		if (focusable)
			this.layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		else
			this.layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

		// updateViewLayout throws when the view is not attached; the exception is ignored, so a
		// focus change before show or after removal has no effect.
		try {
			this.windowManager.updateViewLayout(this, this.layoutParams);
		} catch (final Exception e) {
		}
	}

	/**
	 * Posting keeps the flag change on the handler's thread, whichever thread calls this.
	 */
	public void scheduleFocusFlag(final boolean isFocusable) {
		handler.post(new ViewVisibilityUpdater(this, isFocusable));
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A press anywhere in the layout makes the window focusable first; returning false leaves
		// the event to the child view.
		if ((ev.getAction() == MotionEvent.ACTION_DOWN)) {
			updateFocusFlag(true);
		}
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// In debug mode dragging is skipped; the result is true only for actions whose lowest bit
		// is set, such as ACTION_UP (1) and ACTION_CANCEL (3).
		if (UrlHandler.debug)
			return (event.getAction() & 1) != 0;

		// Measured from the press point to the position held before this event updates lastX and
		// lastY, so the threshold test lags one move behind.
		final int deltaX = this.lastX - this.downX, deltaY = this.lastY
				- this.downY;
		switch (event.getAction()) {
		case MotionEvent.ACTION_OUTSIDE:
			this.updateFocusFlag(false);
			return true;
		// Returning false leaves the press to the ImageView's own click handling.
		case MotionEvent.ACTION_DOWN:
			this.lastX = (int) event.getRawX();
			this.lastY = (int) event.getRawY();
			this.downX = this.lastX;
			this.downY = this.lastY;
			return false;
		case MotionEvent.ACTION_UP:
			// A tap without a drag returns false, so the click listener still fires; a finished
			// drag consumes the UP event and resets dragged.
			if (!dragged) {
				this.updateFocusFlag(false);
				return false;
			}

			this.updateFocusFlag(false);
			this.dragged = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			// Step since the previous event; it moves the window only after the drag threshold is
			// passed.
			final int x = (int) event.getRawX() - this.lastX, y = (int) event
					.getRawY() - this.lastY;

			this.lastX = (int) event.getRawX();
			this.lastY = (int) event.getRawY();

			// Movement under 10 pixels on both axes is ignored: after a press at (100,100), a last
			// position of (105,108) stays a tap, while (112,100) starts a drag.
			if (!dragged)
				if (Math.abs(deltaX) < 10 && Math.abs(deltaY) < 10) {
					return true;
				} else
					dragged = true;

			// Moves with more than one pointer still update lastX and lastY but leave the window
			// where it is.
			if (event.getPointerCount() != 1)
				return true;

			layoutParams.x += x;
			layoutParams.y += y;
			this.windowManager.updateViewLayout(this, layoutParams);
			return true;
		default:

			return true;

		}
	}

	/**
	 * Returns the drawable it stores, so a caller can assign it and use it in one expression.
	 */
	public static Drawable assignBackground(FloatingAdView view, Drawable background) {
		view.background = background;
		return background;
	}

	public static String urlOf(FloatingAdView view) {
		return view.url;
	}

	static Drawable backgroundOf(FloatingAdView view) {
		return view.background;
	}

	static ImageView imageViewOf(FloatingAdView view) {
		return view.imageView;
	}

	static WindowManager windowManagerOf(FloatingAdView view) {
		return view.windowManager;
	}

	public static Handler handlerOf(FloatingAdView view) {
		return view.handler;
	}
}
