package vn.quarerio.ads.net;

import vn.quarerio.ads.config.AdsConfig;

final class AdvertisingIdSetter implements Runnable
{

	final AdvertisingIdProvider provider;

	AdvertisingIdSetter(AdvertisingIdProvider advertisingidprovider)
	{
		provider = advertisingidprovider;
	}

	@Override
	public void run()
	{
		AdsConfig.getIntance().setAdsID(provider.getAdvertisingId());
	}
}
