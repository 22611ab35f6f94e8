/*
 * When run, reads the advertising ID from its provider and stores it in the shared AdsConfig
 * instance, on whatever thread runs it.
 */
package vn.quarerio.ads.net;

import vn.quarerio.ads.config.AdsConfig;

final class AdvertisingIdSetter implements Runnable
{

	final AdvertisingIdProvider provider;

	AdvertisingIdSetter(AdvertisingIdProvider provider)
	{
		this.provider = provider;
	}

	@Override
	public void run()
	{
		AdsConfig.getIntance().setAdsID(provider.getAdvertisingId());
	}
}
