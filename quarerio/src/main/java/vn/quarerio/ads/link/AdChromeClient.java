/*
 * Chrome client for an AdContainer that logs console messages, moves full-screen custom views into
 * the container's holder, and supplies a video poster and loading spinner built on first use. It
 * also copies page title and progress onto the host Activity and turns JavaScript alerts into a
 * flag on the container. Its text constants come from a static table built once at class load, and
 * the console and alert handlers read them by index, so the table order matters. How console
 * messages are handled depends on the shared AdWebView.stateFlag.
 */
package vn.quarerio.ads.link;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.Window;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebChromeClient.CustomViewCallback;
import android.webkit.WebView;
import android.widget.ProgressBar;

import vn.quarerio.ads.net.Logger2;

class AdChromeClient  extends WebChromeClient{
	final AdContainer container;
	private Bitmap defaultVideoPoster;
	private View videoLoadingView;
	private static final String 	strings[];
	static{
		// Fills the eight slots in order: the switch advances start until it passes 7, then falls
		// out and the break leaves the loop.
		String tmp[] = new String[8];
		int start = 0;
		while (true) {
			switch (start) {
			case 0:
				tmp[0] = "";
				tmp[0] = decode(tmp[0]);
				start++;
				continue;
			case 1:
				tmp[1] = "";
				tmp[1] = decode(tmp[1]);
				start++;
				continue;
			case 2:
				tmp[2] = "";
				tmp[2] = decode(tmp[2]);
				start++;
				continue;
			case 3:
				tmp[3] = "";
				tmp[3] = decode(tmp[3]);
				start++;
				continue;
			case 4:
				tmp[4] = "";
				tmp[4] = decode(tmp[4]);
				start++;
				continue;
			case 5:
				tmp[5] = "";
				tmp[5] = decode(tmp[5]);
				start++;
				continue;
			case 6:
				tmp[6] = "";
				tmp[6] = decode(tmp[6]);
				start++;
				continue;
			case 7:
				tmp[7] = "";
				tmp[7] = decode(tmp[7]);
				start++;
				continue;
		}
		break;
	}
		strings = tmp;
	}

	// XOR-decodes an obfuscated string constant
	private static String decode(String str) {
		// Each char is XORed with a five-entry key picked by position modulo 5, so index 6 uses
		// the second key value; an empty input gives an empty interned string.
		char[] c = str.toCharArray();
		for (int i = 0; i < c.length; i++)
			c[i] = (char) (c[i] ^ new int[] { 121, 20, 106, 8, 27 }[i % 5]);
		return new String(c).intern();
	}
	
	AdChromeClient(AdContainer container) {
		this.container = container;
	}


	@Override
	public boolean onConsoleMessage(ConsoleMessage message) {
			// The flag is read once, so a change during this call does not alter how this message
			// is handled.
			int state=AdWebView.stateFlag ;
			
		Logger2.log((strings[4])+String.format(strings[6],
					message.message(),message.lineNumber(), message.sourceId()));
			boolean found=message.message().contains(strings[5]);
			// With a zero flag, text containing the first marker shows one toast and returns the
			// default result; otherwise the second marker is tested and a match shows the other
			// toast. With a non-zero flag only the first marker test counts, and its result is
			// returned directly as the handled status.
			if(state==0){
				if(found){
			Logger2.showToast(container.getContext(), strings[3]);			
			return super.onConsoleMessage(message);
				}

				 found=message.message().contains(strings[7]);
			}

			if(state!=0){
				return found;
			}
			if (found){
			Logger2.showToast(container.getContext(), strings[2]);
			}
		return super.onConsoleMessage(message);
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		// Only one custom view is held at a time; a second request is refused at once through its
		// callback.
		if (AdContainer.getCustomView(container) != null) {
			callback.onCustomViewHidden();
			return;
		}

		AdContainer.getCustomViewHolder(container).addView(view);
		AdContainer.setCustomView(container, view);
		AdContainer.setCustomViewCallback(container, callback);
		AdContainer.getCustomViewHolder(container).setVisibility(View.VISIBLE);
	}

	@Override
	public void onHideCustomView() {
		if (AdContainer.getCustomView(container) == null) {
			return;
		}

		// Hide the custom view.
		AdContainer.getCustomViewHolder(container).removeView(AdContainer.getCustomView(container));
		AdContainer.setCustomView(container, null);
		// The stored callback is set together with the view in onShowCustomView, so it is present
		// whenever a view was present.
		AdContainer.getCustomViewCallback(container).onCustomViewHidden();

		// Show the content view.
		container.setVisibility(View.VISIBLE);
	}

	@Override
	public Bitmap getDefaultVideoPoster() {
		// Decoded on first request and reused for later calls.
		if (defaultVideoPoster == null) {
			defaultVideoPoster = BitmapFactory.decodeResource(
					container.getResources(), android.R.drawable.presence_video_busy);
		}
		return defaultVideoPoster;
	}

	@Override
	public View getVideoLoadingProgressView() {
		if (videoLoadingView == null) {
			videoLoadingView = new ProgressBar(container.getContext());
		}
		return videoLoadingView;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		((Activity)AdContainer.getActivity(container)).setTitle(title);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		((Activity)AdContainer.getActivity(container)).getWindow().setFeatureInt(Window.FEATURE_PROGRESS, newProgress*100);
	}



	@Override
	public boolean onJsAlert(WebView view, String url, final String message,
			JsResult result) {

		Logger2.loge((strings[1])+url);
		Logger2.loge((strings[0])+message);
		// Any non-null alert text marks the alert as shown on the container.
		if(message != null){
			AdContainer.setAlertShown(container, true);
		}
		// Confirming without showing a dialog, then returning true, tells the WebView the alert
		// was handled here.
		result.confirm();
		return true;
	}



}
