/*
 * Rebuilds AdParcel objects from a Parcel for Android's Parcelable machinery and allocates typed
 * arrays of the requested size.
 */
package vn.quarerio.ads.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AdParcelCreator implements Parcelable.Creator<AdParcel> {

	@Override
	public AdParcel createFromParcel(Parcel source) {
		
		return new AdParcel(source, null);
	}

	@Override
	public AdParcel[] newArray(int size) {
		
		return new AdParcel[size];
	}
}
