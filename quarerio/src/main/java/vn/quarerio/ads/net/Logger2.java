package vn.quarerio.ads.net;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logging and the small helpers the SDK classes share.
 */
public class Logger2 {

	private static final String TAG = "QuareRio";

	private static final String EXTRA_EVENT = "event";

	public static boolean enabled;

	public static boolean flag;

	public static boolean debugEnabled;

	public static void log(String message) {
		Log.d(TAG, String.valueOf(message));
	}

	public static void loge(String message) {
		Log.e(TAG, String.valueOf(message));
	}

	public static void loge(Throwable e) {
		Log.e(TAG, String.valueOf(e), e);
	}

	/**
	 * Reads the advertising id in the background into AdsConfig.
	 */
	public static void getAdvertisingID(Context context) {
		new Thread(new AdvertisingIdSetter(new AdvertisingIdProvider(context))).start();
	}

	/**
	 * Sends an ad event to the receivers registered for the session, the
	 * session id being the action they listen for.
	 */
	public static void sendBroadcastAction(Boolean show, Context ctx, String event, String sessionId) {
		if (show) {
			Intent intent = new Intent(sessionId);
			intent.putExtra(EXTRA_EVENT, event);
			ctx.sendBroadcast(intent);
		}
	}

	/**
	 * Encrypts url data, returned ready to be put in a url.
	 */
	public static String encryptUrlData(Object data) throws Exception {
		return Uri.encode(new CryptoHelper().encrypt(String.valueOf(data)));
	}

	/**
	 * Decrypts url data as read from a url's query parameter.
	 */
	public static String decryptUrlData(String data) throws Exception {
		return new CryptoHelper().decrypt(data);
	}

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static boolean isJSONValid(String text) {
		try {
			new JSONObject(text);
			return true;
		} catch (JSONException e) {
			return false;
		}
	}

	public static void openUrlByBrowser(Context context, String url) {
		AdBrowser.invokeBrowser(context, url);
	}

	public static Bitmap decodeBase64Image(String data) {
		byte[] bytes = Base642.decode(data, Base642.FLAG_NONE);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	/**
	 * @param seconds a time in seconds
	 * @return the time as minutes:seconds
	 */
	public static String formatTimeString(float seconds) {
		int total = (int) seconds;
		return String.format(Locale.US, "%02d:%02d", total / 60, total % 60);
	}
}
