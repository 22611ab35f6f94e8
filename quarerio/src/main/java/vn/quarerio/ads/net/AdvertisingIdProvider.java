// Google Play services (and with it the advertising id) cannot be had here:
// the advertising id is the device's own id, Settings.Secure.ANDROID_ID.
package vn.quarerio.ads.net;

import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;

/**
 * The device's id and screen size.
 */
public class AdvertisingIdProvider {

	private final Context context;

	public AdvertisingIdProvider(Context context) {
		this.context = context;
	}

	private DisplayMetrics getMetrics() {
		return context.getResources().getDisplayMetrics();
	}

	public int getWidth() {
		return getMetrics().widthPixels;
	}

	public int getHeight() {
		return getMetrics().heightPixels;
	}

	public String getAdvertisingId() {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
