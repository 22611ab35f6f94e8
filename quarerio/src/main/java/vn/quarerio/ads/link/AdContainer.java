/*
 * A JavaScript-enabled web view that sits in its own frame layout together with a hidden holder
 * for custom views, so callers add getLayout() and not the view itself. Its client marks
 * pageFinished when a page finishes. The static accessors let package classes reach the activity,
 * the custom view, its callback and the alert flag. Link clicks go to the UrlHandler set through
 * setClickHandler.
 */
package vn.quarerio.ads.link;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient.CustomViewCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;

// The web view AdsActivity shows HTML ads in
@SuppressLint("SetJavaScriptEnabled")
public class AdContainer extends WebView {

	private final Context activity;
	private final FrameLayout layout;
	private final FrameLayout customViewHolder;
	private View customView;
	private CustomViewCallback customViewCallback;
	/**
	 * volatile so that a read on another thread sees the latest write.
	 */
	private volatile boolean alertShown = false;
	private volatile boolean pageFinished = false;
	private UrlHandler clickHandler;
	/**
	 * Load timeout in milliseconds: 15000 is 15 s. It is protected so subclasses can change it.
	 */
	protected int timeout = 15000;

	public AdContainer(Context context) {
		super(context);
		this.activity = context;
		getSettings().setJavaScriptEnabled(true);
		setWebChromeClient(new AdChromeClient(this));
		setWebViewClient(new AdWebViewClient(this) {
			@Override
			public void onPageFinished(WebView view, String url) {
				// This override replaces AdWebViewClient's onPageFinished without calling super.
				pageFinished = true;
			}
		});
		customViewHolder = new FrameLayout(context);
		// Hidden until a custom view is placed in it; it is added after the web view, so it lies
		// over it.
		customViewHolder.setVisibility(View.GONE);
		layout = new FrameLayout(context);
		layout.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		layout.addView(customViewHolder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public View getLayout() {
		return layout;
	}

	public void setClickHandler(UrlHandler clickHandler) {
		this.clickHandler = clickHandler;
		// clickHandler must not be null, since setContext is called on it right away.
		this.clickHandler.setContext(getContext());
	}

	public boolean handleWebViewClick(String url) {
		// With no handler set, every click returns false.
		return clickHandler != null && clickHandler.handle(url);
	}

	public boolean isOnPageFinished() {
		return pageFinished;
	}

	// the page's alert verifies it, as VerifyChromeClient's alert does for AdWebView
	public boolean isOnPageVerified() {
		return alertShown;
	}

	/*
	 * Access Methods
	 */
	static Context getActivity(AdContainer container) {
		return container.activity;
	}

	static View getCustomView(AdContainer container) {
		return container.customView;
	}

	static void setCustomView(AdContainer container, View view) {
		container.customView = view;
	}

	static FrameLayout getCustomViewHolder(AdContainer container) {
		return container.customViewHolder;
	}

	static CustomViewCallback getCustomViewCallback(AdContainer container) {
		return container.customViewCallback;
	}

	static void setCustomViewCallback(AdContainer container, CustomViewCallback callback) {
		container.customViewCallback = callback;
	}

	static void setAlertShown(AdContainer container, boolean shown) {
		container.alertShown = shown;
	}
}
