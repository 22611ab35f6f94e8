/*
 * Carries an AdsListener through a Parcel: writeToParcel writes it with writeValue, and CREATOR
 * reads it back through the constructor taking a creator. The public constructor also inverts
 * Logger2.flag when AdInfo.flag is true.
 */
package vn.quarerio.ads.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import vn.quarerio.ads.AdsListener;
import vn.quarerio.ads.net.Logger2;

public class AdParcel implements Parcelable, Serializable {

	private static final long serialVersionUID = 1L;

	AdsListener listener = null;
	
	public AdsListener getAdsListener() {
		
		return listener;
	}
	
	/**
	 * Reads the listener from the parcel rather than taking one, so the next entry in the parcel
	 * must be the written listener.
	 */
	public void setAdsListener(Parcel in) {
		
		listener = (AdsListener) in.readValue(AdParcel.class.getClassLoader());
	}
	
	public AdParcel(AdsListener listener) {
		
		boolean flag = AdInfo.flag;
		this.listener = listener;
		
		if (flag) {
			
			Logger2.flag = !Logger2.flag;
		}
	}
	
	private AdParcel(Parcel in) {
		
		listener = (AdsListener) in.readValue(AdParcel.class.getClassLoader());
	}
	
	/**
	 * The creator argument goes unused; it only gives AdParcelCreator a package-visible way to
	 * reach the private parcel constructor.
	 */
	AdParcel(Parcel in, AdParcelCreator creator) {
		
		this(in);
	}

	@Override
	public int describeContents() {
		
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		
		out.writeValue(listener);
	}
	
	public static final Parcelable.Creator<AdParcel> CREATOR = new AdParcelCreator();
}
