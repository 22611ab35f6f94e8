/*
 * Loads and shows a full-screen ad. loadAds needs a refcode, builds request parameters from the
 * AdsRequest's age, gender and extra params, and takes the ad url either from the extras or from
 * the QuareRio API. It then stamps a new session with the current time and hands this object to an
 * InterstitialLoadTask on a new thread. That task and the receiver reach adsUrl, listener and
 * sessionId and flip ready through the static accessors at the end. show acts only once ready is
 * true: it registers a receiver for session-scoped actions and starts AdsActivity with the url and
 * session id, so loadAds must run first.
 */
package vn.quarerio.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.webkit.WebSettings;

import java.util.HashMap;
import java.util.Map;

import vn.quarerio.ads.link.AdWebView;
import vn.quarerio.ads.net.QuareRioSdk;
import vn.quarerio.ads.net.Logger2;
import vn.quarerio.ads.net.ReceiverRegistry;

/**
 * Display full screen ads
 *
 */
public class InterstitialAds implements Ads {

	/**
	 * Kept for SDK lookups, the receiver registry and starting AdsActivity from show.
	 */
	private Context context;
	// adsUrl will be updated after each request ads
	private String adsUrl;
	// Every load starts a new session with its own identifier
	private String sessionId;

	/**
	 * Cleared at the start of each accepted load and set only through setReady, so show does
	 * nothing until a load finishes.
	 */
	private boolean ready = false;

	private AdsListener listener;
	private ReceiverRegistry receiverManager;
	private BroadcastReceiver receiver;
	
	/**
	 * Created once with caching off and reused across loads; show passes its impression url to
	 * AdsActivity.
	 */
	private AdWebView webView;

	public InterstitialAds(Context context) {
		receiverManager = new ReceiverRegistry(context);
		this.context = context;
		webView = new AdWebView(context);
		Logger2.getAdvertisingID(context);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
	}

	@Override
	public boolean isReady() {
		return this.ready;
	}

	public Context getContext() {
		return this.context;
	}

	@Override
	public void setAdsListener(AdsListener listener) {
		this.listener = listener;
	}

	/**
	 * String constants used as log messages, request parameter keys, intent extra names and
	 * broadcast action prefixes, each picked by its index.
	 */
	private static final String text[];
	static {
		// Decodes the obfuscated string constants
		String[] encoded = {
				"", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", ""
		};
		String[] decoded = new String[encoded.length];
		// Each character is XORed with a key chosen by its position mod 5, so the keys repeat
		// every five characters; position 7, for example, gives 7 % 5 = 2 and key 82.
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int key;
				switch (i % 5) {
					case 0:
						key = 84;
						break;
					case 1:
						key = 83;
						break;
					case 2:
						key = 82;
						break;
					case 3:
						key = 8;
						break;
					default:
						key = 92;
						break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			// Interning makes equal constants share one String instance.
			decoded[index] = new String(chars).intern();
		}
		text = decoded;
	}

	@Override
	public void loadAds(AdsRequest request) {
		String refcode = null;

		// Any exception from the refcode lookup propagates unchanged to the caller of loadAds.
		try {
			refcode = QuareRioSdk.getRefcode(this.context);
		} catch (Exception ex) {
			throw ex;
		}

		// Ads can only be requested with a refcode
		if (refcode == null || "".equals(QuareRioSdk.getRefcode(this.context))) {
			// Without a refcode, the listener (if any) gets INTERNAL_ERROR and no request is made;
			// ready keeps its previous value.
			Logger2.log(Constants.primaryKey);
			if (listener != null) {
				listener.onAdsFailedToLoad(this,
						ErrorCode.INTERNAL_ERROR);
			}
			return;
		}

		Logger2.log(text[4] + QuareRioSdk.getRefcode(this.getContext()));

		// Cleared before the new request, so isReady is false until the background load sets it
		// again.
		ready = false;
		Map<String, String> params = new HashMap<String, String>();

		params.put(text[9], request.getAge().toString());
		params.put(text[1], request.getGender().toString());
		params.put(text[7], text[8]);

		// The extras are added after the fixed entries, so an extra with the same key replaces
		// age, gender or the fixed value.
		params.putAll(request.getExtParams());
		
		
		// Call the ads server to get ads url
		String adsId = text[6];
		
		
		try {
			if (request.getExtParams().containsKey(text[11])) {
				adsId = request.getExtParams().get(text[3]);
			}

			/*
			 * If the extra params carry an ads url then load ads from this url
			 * else ask the server for one
			 */
			if (request.getExtParams().containsKey(text[2])) {
				// A url given in the extras is used as is and the web view skips verification;
				// otherwise the API is asked for a url with the ad id and parameters.
				adsUrl = request.getExtParams().get(text[5]);
				webView.setNeedVerify(false);
			} else {
				adsUrl = QuareRioSdk
						.getQuareRioAPI(context)
						.getAdsUrl(adsId, params, true);
			}
		} catch (Exception ex) {
			throw ex;
		}
		// Init new session
		sessionId = Long.toString(System.currentTimeMillis());
		Logger2.log(text[10]);
		// Loading continues off the calling thread; loadAds returns before the ad is ready, so
		// callers learn the outcome through the listener or isReady.
		new Thread(new InterstitialLoadTask(this)).start();
	}

	/**
	 * Reports the failure code to the listener, if one is set, and then drops the ad receiver.
	 */
	public void requestUrlFailedHandler(ErrorCode code) {
		try {
			if (listener != null) {
				listener.onAdsFailedToLoad(this, code);
			}

			unregisterAdsReceiver();
		} catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * Builds a new InterstitialReceiver on each call that listens for two actions suffixed with
	 * the current sessionId, so broadcasts carrying another session's id do not reach it; any
	 * exception is logged, not thrown.
	 */
	private void registerAdsReceiver() {
		Logger2.log(text[15]);
		// Register ads receiver
		try {
			receiver = new InterstitialReceiver(this);
			IntentFilter intentFilter = new IntentFilter();
			try {
				intentFilter.addAction(text[12] + sessionId);
				intentFilter.addAction(text[14] + sessionId);

				if (!receiverManager.isReceiverRegistered(receiver)) {
					receiverManager.registerReceiver(receiver, intentFilter);
				} else {
					Logger2.log(text[13]);
				}
			} catch (Exception ex) {
				throw ex;
			}
		} catch (Exception ex) {
			Logger2.loge(ex);
		}
	}

	/**
	 * Unregisters the receiver from the latest registration; any exception is logged and
	 * swallowed.
	 */
	private void unregisterAdsReceiver() {
		Logger2.log(text[0]);
		try {
			receiverManager.unregisterReceiver(receiver);
		} catch (Exception ex) {
			Logger2.loge(ex);
		}
	}

	/**
	 * Exceptions from the web view are ignored.
	 */
	@Override
	public void stopLoading() {
		try {
			this.webView.stopLoading();
		} catch (Exception ex) {

		}
	}

	/**
	 * Registers the receiver before starting AdsActivity so that the receiver already exists when
	 * the activity sends broadcasts for this session.
	 */
	public void show() {
		if (this.isReady()) {
			Logger2.log(text[16]);
			registerAdsReceiver();

		
				Intent intent = new Intent(context, AdsActivity.class);
				try {
					intent.putExtra(text[18],
							adsUrl);
					
					// The extra extra is added only when the ad url contains the text[20] marker.
					if (adsUrl.contains(text[20])) {
						intent.putExtra(text[17], text[19]);
					}
				} catch (Exception ex) {
					throw ex;
				}
				intent.putExtra(text[22], sessionId);
				intent.putExtra(text[21],
						webView.getLogImpressionUrl());
				// Required by Android when starting an activity from a context that may not be an
				// Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				
		}
		
	}

	/**
	 * Static accessors give package classes access to private state; setReady returns the value it
	 * stored.
	 */
	static String getAdsUrl(InterstitialAds ads) {
		return ads.adsUrl;
	}

	static boolean setReady(InterstitialAds ads, boolean ready) {
		ads.ready = ready;
		return ready;
	}

	static AdsListener getListener(InterstitialAds ads) {
		return ads.listener;
	}

	static String getSessionId(InterstitialAds ads) {
		return ads.sessionId;
	}

	static void unregisterAdsReceiver(InterstitialAds ads) {
		ads.unregisterAdsReceiver();
	}
}
