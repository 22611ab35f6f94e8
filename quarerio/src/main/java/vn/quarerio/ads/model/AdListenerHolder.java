/*
 * Wraps an AdsListener in a Serializable holder; the constructor also inverts the shared
 * AdInfo.flag whenever Logger2.flag is true. Serializing the holder writes the listener too, so
 * the listener must itself be Serializable.
 */
package vn.quarerio.ads.model;

import java.io.Serializable;

import vn.quarerio.ads.AdsListener;
import vn.quarerio.ads.net.Logger2;

public class AdListenerHolder implements Serializable {

	private static final long serialVersionUID = 1L;

	AdsListener listener = null;
	
	public AdsListener getAdsListener() {
		
		return listener;
	}
	
	public void setAdsListener(AdsListener listener) {
		
		this.listener = listener;
	}
	
	public AdListenerHolder(AdsListener listener) {
		
		boolean flag = AdInfo.flag;
		this.listener = listener;
		
		if (Logger2.flag) {
			
			AdInfo.flag = !flag;
		}
	}
}
