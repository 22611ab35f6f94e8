/*
 * Hosts one full-screen ad in one of three modes chosen by an intent extra: a video mode built on
 * VideoAds, an HTML mode built on AdContainer, or a default web mode that places an AdWebView and
 * an AdLabel in a RelativeLayout. onCreate reads the extras into fields, picks the mode and sets
 * the content view. The lifecycle callbacks then pass resume, pause, stop and back presses to
 * whichever view that mode created. Every extra key, log text and mode name comes from the strings
 * table, which the static initializer fills once. The static accessors give helper handler and
 * task classes read access to private fields.
 */
package vn.quarerio.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.RelativeLayout;

import vn.quarerio.ads.config.AdsConfig;
import vn.quarerio.ads.link.AdLabel;
import vn.quarerio.ads.link.AdContainer;
import vn.quarerio.ads.link.AdWebView;
import vn.quarerio.ads.net.Logger2;
import vn.quarerio.sdk.QuareRioConfig;

public class AdsActivity extends Activity {

	private String url;
	private String adUnitId;
	private String campaignId;
	private String adMode;
	private AdWebView bannerView;
	private AdContainer htmlView;
	private AdLabel adLabel;
	/**
	 * Set only in video mode; the branches that test isVideoMode use it without a null check, so
	 * adMode and this field must agree.
	 */
	private VideoAds videoAds = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger2.log(strings[25]);
		Intent intent = getIntent();
		// The launching intent must carry extras, because getExtras() returns null when there are
		// none and each of these lines dereferences it.
		adMode = intent.getExtras().getString(strings[32]);
		url = intent.getExtras().getString(strings[23]);
		adUnitId = intent.getExtras().getString(strings[29]);
		campaignId = intent.getExtras().getString(strings[31]);
		Logger2.log(strings[28] + adMode);
		Logger2.log(strings[24] + url);
		Logger2.log(strings[27] + campaignId);
		// Reverse landscape is requested before VideoAds is built, so the video view is created
		// under the forced orientation.
		if(isVideoMode()){
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
			videoAds = new VideoAds(AdsActivity.this);
		}
		// Web and HTML modes cannot work without a URL, so a missing or empty one ends the
		// activity before any view is set.
		if (!isVideoMode()) {
			if (url == null || "".equals(url)) {
				finish();
				return;
			}
			if (adUnitId == null || "".equals(adUnitId)) {
				if (canShowAds()) {
					finish();
				}
			}
		}
		if(isVideoMode()){
			videoAds.setBackgroundColor(Color.BLACK);
			videoAds.onCreate();
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);	
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);	
			setContentView(videoAds, params);
			videoAds.setBackgroundColor(Color.BLACK);
			if(VideoAds.adsListener != null)
				VideoAds.adsListener.onAdsOpened(videoAds.getAds());
		}
		else if(strings[26].equals(adMode))
		{
			htmlView = new AdContainer(this);
			htmlView.setClickHandler(new ActivityFinishCloseHandler(AdsActivity.this));
			htmlView.loadUrl(url);
			setContentView(htmlView.getLayout());
			new Thread(new ActivityLogTask(this)).start();
			return;
		}
		else {
		showWebAd();	
		}
		Logger2.sendBroadcastAction(canShowAds(), this, strings[30], adUnitId);

	}
	
	/**
	 * Returns false only when adMode equals strings[13] and the activity is not in video mode; a
	 * null adMode yields true.
	 */
	private Boolean canShowAds() {
		if (adMode != null && strings[13].equals(adMode))
		{
			if (!isVideoMode()) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected void onStop() {
		if(isVideoMode())
			videoAds.onStop();
		super.onStop();
	}

	/**
	 * requestWindowFeature must run before setContentView, which initLayout calls, so this order
	 * cannot change.
	 */
	private void showWebAd() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		bannerView = new AdWebView(this);
		bannerView.setClickHandler(new ActivityStopCloseHandler(this));
		if(canShowAds()) {}
		initLayout();
	}

	public void initLayout() {
		RelativeLayout screenLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams screenLayoutParam = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.WRAP_CONTENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT);

		screenLayout.setLayoutParams(screenLayoutParam);
		screenLayout.addView(bannerView);

		adLabel = new AdLabel(getApplicationContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.WRAP_CONTENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT);

		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, bannerView.getId());
		screenLayout.addView(adLabel, params);
		setContentView(screenLayout);

		// Loading starts only after the layout is attached; a failed load finishes the activity
		// through FinishOnFailListener.
		bannerView.loadUrl(url, new FinishOnFailListener(this));
		new Thread(new ActivityReportTask(AdsActivity.this)).start();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if(bannerView != null){
			// Only web modes other than strings[22] rebuild the banner URL; when bannerView is
			// null (HTML or video mode), the change is just logged.
			if((adMode != null && adMode.equals(strings[22]) || isVideoMode())){
				Logger2.log(strings[20]);
			}
			else{
				configChangeHandler();
			}
		}
		else{
			Logger2.log(strings[21]);
		}
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Rebuilds the ad URL for the new screen size. It refreshes the cached device size, decrypts
	 * the strings[0] query value of the current URL, appends width, height and time parameters,
	 * re-encrypts the whole query and wraps it between strings[11] and strings[10]. Any exception
	 * is logged and the current page stays loaded.
	 */
	public void configChangeHandler() {
		try {
			if (!this.isVideoMode()) {
				QuareRioConfig.setDeviceSizeCacheData(getApplicationContext());
				
				String baseUrl = strings[12];
				String urlParam = Logger2.decryptUrlData(getUrlQueryParam(url));
				String strUrl = new StringBuilder(baseUrl).append("").toString();
				Uri uri = Uri.parse(new StringBuilder(strUrl).append(urlParam).toString());
				Uri.Builder builder = uri.buildUpon();
				Uri uriBuild = Uri.parse(builder.appendQueryParameter(strings[8], String.valueOf(AdsConfig.getIntance().getDeviceSize().getWidth()))
					.appendQueryParameter(strings[9], String.valueOf(AdsConfig.getIntance().getDeviceSize().getHeight()))
					.appendQueryParameter("", String.valueOf(QuareRioConfig.getTimeMiliseconds())).toString());
				String query = Logger2.encryptUrlData(uriBuild.getQuery());
				String newUrl = new StringBuilder(baseUrl).append(strings[11]).append(query).append(strings[10]).toString();
				bannerView.loadUrl(newUrl);
			}
		} catch (Exception e) {
			Logger2.loge(e);
		}

	}

	/**
	 * Uri.getQueryParameter returns null when the parameter is absent.
	 */
	private String getUrlQueryParam(String url){
		Uri uri = Uri.parse(url);
		return uri.getQueryParameter(strings[0]);
	}

	@Override
	@SuppressLint("NewApi")
	public void onBackPressed() {
		Logger2.log(strings[19]);
		Logger2.sendBroadcastAction(canShowAds(), this, strings[17], adUnitId);
		// While a video is neither skippable nor finished, back presses are logged and ignored;
		// otherwise listeners are told of the close before the video is marked finished and the
		// activity exits.
		if(isVideoMode()) {
			if(!videoAds.getAdsInfo().isSkipable() && !videoAds.isVideoFinished())
			{
				Logger2.log(strings[15]);
				return;
			}
			videoAds.onBackPress();
			finishVideoAdsActivity();
			videoAds.setVideoFinished(true);
			super.onBackPressed();
		} else {
			// Each existing view loads a replacement URL and stops loading before finish().
			try {
				if(htmlView != null) {
					htmlView.loadUrl(strings[18]);
					htmlView.stopLoading();
				}
				if (bannerView != null) {
					bannerView.loadUrl(strings[16]);
					bannerView.stopLoading();
				}
				finish();
			} catch (Exception e) {
				Logger2.loge(e);
			}
		}
	}

	private boolean isVideoMode() {
		return strings[14].equals(adMode);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		
		// bannerView is null in HTML mode, so this call can throw; the empty catch absorbs it.
		if(!isVideoMode()) {
			try {
				bannerView.onResume();
			} catch (Exception e) {
			}
		} else {
			videoAds.onResume();
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onPause() {
		super.onPause();
		if (isVideoMode()) {
			videoAds.onPause();
		} else {
			Logger2.log(strings[7]);
			// HTML mode has no bannerView, so it returns here before any broadcast.
			if (bannerView == null) {
				return;
			}
			try {
				bannerView.onPause();
			} catch (Exception e) {
				Logger2.loge(e);
			}

			// Class and no-argument method names come from the table; any lookup or invocation
			// failure is ignored.
			try {
				Class
					.forName(strings[6])
					.getMethod(strings[2])
					.invoke(htmlView);
			} catch (Exception e) {

			}
			try {
				Class
					.forName(strings[3])
					.getMethod(strings[5])
					.invoke(bannerView);
			} catch (Exception e) {

			}
			// isFinishing separates leaving for good from going to the background, and each case
			// sends its own broadcast action.
			if (isFinishing()) {
				Logger2.sendBroadcastAction(canShowAds(), this, strings[4], adUnitId);
			} else {
				Logger2.sendBroadcastAction(canShowAds(), this,strings[1], adUnitId);
			}
		}
	}
	
	/**
	 * The listener is told of the close before VideoAds finishes the activity; without a listener
	 * only a log line is written.
	 */
	public void finishVideoAdsActivity(){
		Logger2.log(strings[33]);
		if(VideoAds.adsListener != null)
			VideoAds.adsListener.onAdsClosed(videoAds.getAds());
		else
			Logger2.log(strings[34]);
		videoAds.finishActivity();
	}

	// accessors for helper classes -----------------------------------------
	static String getCampaignId(AdsActivity owner) {
		return owner.campaignId;
	}

	static AdContainer getHtmlView(AdsActivity owner) {
		return owner.htmlView;
	}

	static AdWebView getBannerView(AdsActivity owner) {
		return owner.bannerView;
	}
	
	/**
	 * Filled once when the class loads; code indexes it from 0 to 34.
	 */
	private static final String[] strings;
	static {
		final String[] encodedStrings = new String[] {
			"", "", "", "", "", "", "",
			"", "", "", "", "", "", "",
			"", "", "", "", "", "", "",
			"", "", "", "", "", "", "",
			"", "", "", "", "", "", ""
		};
		final String[] decodedStrings = new String[35];
		// Entries are decoded in order, so index n always holds the decoded form of
		// encodedStrings[n].
		for (int index = 0; index < decodedStrings.length; index++) {
			decodedStrings[index] = decode(encodedStrings[index]);
		}
		strings = decodedStrings;
	}

	// Strings are stored XOR-encoded with a repeating five-value key
	private static String decode(String value) {
		char[] decodedChars = value.toCharArray();
		for (int index = 0; index < decodedChars.length; index++) {
			int key;
			// The key repeats every five characters; for example, character 7 gives 7 % 5 = 2 and
			// is XORed with 99. XOR is its own inverse, so the same routine also encodes.
			switch (index % 5) {
				case 0:
					key = 113;
				break;
				
				case 1:
					key = 21;
				break;
				
				case 2:
					key = 99;
				break;
				
				case 3:
					key = 20;
				break;
				
				default:
					key = 24;
				break;
			}
			decodedChars[index] = (char) (decodedChars[index] ^ key);
		}
		// Interning returns the canonical instance for equal text.
		return new String(decodedChars).intern();
	}
	
}
