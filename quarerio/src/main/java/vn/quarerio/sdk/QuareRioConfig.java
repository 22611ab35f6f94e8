package vn.quarerio.sdk;

import android.content.Context;

import vn.quarerio.ads.config.AdsConfig;
import vn.quarerio.ads.model.DeviceSize;
import vn.quarerio.ads.net.AdvertisingIdProvider;

/**
 * Device data the SDK caches for its ad requests.
 */
public class QuareRioConfig {

	/**
	 * Caches the display size in AdsConfig.
	 */
	public static void setDeviceSizeCacheData(Context context) {
		AdvertisingIdProvider provider = new AdvertisingIdProvider(context);
		DeviceSize size = new DeviceSize();
		size.setWidth(provider.getWidth());
		size.setHeight(provider.getHeight());
		AdsConfig.getIntance().setDeviceSize(size);
	}

	public static long getTimeMiliseconds() {
		return System.currentTimeMillis();
	}
}
