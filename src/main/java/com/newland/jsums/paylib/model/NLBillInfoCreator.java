/*
 * Rebuilds NLBillInfo objects from a Parcel through its Parcel constructor and allocates
 * NLBillInfo arrays of the requested size.
 */
package com.newland.jsums.paylib.model;

import android.os.Parcel;
import android.os.Parcelable;

class NLBillInfoCreator implements Parcelable.Creator {

	@Override
	public NLBillInfo createFromParcel(Parcel source) {
		return new NLBillInfo(source);
	}

	@Override
	public NLBillInfo[] newArray(int size) {
		return new NLBillInfo[size];
	}

}
