/*
 * Supplies NLResult instances to Android's Parcelable machinery through the Parcel constructor,
 * and creates typed arrays of the given size.
 */
package com.newland.jsums.paylib.model;

import android.os.Parcel;
import android.os.Parcelable;

class NLResultCreator implements Parcelable.Creator {

	@Override
	public NLResult createFromParcel(Parcel source) {
		return new NLResult(source);
	}

	@Override
	public NLResult[] newArray(int size) {
		return new NLResult[size];
	}

}
