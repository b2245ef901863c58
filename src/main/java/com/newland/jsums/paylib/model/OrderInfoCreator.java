/*
 * Rebuilds OrderInfo objects from a Parcel via its Parcel constructor and creates OrderInfo arrays
 * of the requested size.
 */
package com.newland.jsums.paylib.model;

import android.os.Parcel;
import android.os.Parcelable;

class OrderInfoCreator implements Parcelable.Creator {

	@Override
	public OrderInfo createFromParcel(Parcel source) {
		return new OrderInfo(source);
	}

	@Override
	public OrderInfo[] newArray(int size) {
		return new OrderInfo[size];
	}

}
