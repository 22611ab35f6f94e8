/*
 * Keeps one shared config object holding an ads ID and a device size, created on first request.
 */
package vn.quarerio.ads.config;

import vn.quarerio.ads.model.DeviceSize;

public class AdsConfig {
	
	private static AdsConfig instance = null;

	private String adsId;
	
	private DeviceSize deviceSize;
	
	public static int initFlag;
	
	/**
	 * When initFlag is nonzero this returns instance unchanged, which is null if nothing has
	 * created it yet.
	 */
	public static AdsConfig getIntance() {

		if (0 != initFlag) {
			
			return instance;
		}

		if (null == instance) {
			instance = new AdsConfig();
		}
		
		return instance;
	}
	
	public DeviceSize getDeviceSize() {
		
		return deviceSize;
	}
	
	public void setDeviceSize(DeviceSize value) {
		
		deviceSize = value;
	}
	
	public String getAdsID() {
		
		return adsId;
	}
	
	public void setAdsID(String adsId) {
		
		this.adsId = adsId;
	}
}
