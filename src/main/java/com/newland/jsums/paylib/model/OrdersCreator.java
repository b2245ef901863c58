/*
 * Rebuilds Orders objects from a Parcel through its Parcel constructor and makes Orders arrays of
 * the requested size.
 */
package com.newland.jsums.paylib.model;

import android.os.Parcel;
import android.os.Parcelable;

class OrdersCreator implements Parcelable.Creator {

	@Override
	public Orders createFromParcel(Parcel source) {
		return new Orders(source);
	}

	@Override
	public Orders[] newArray(int size) {
		return new Orders[size];
	}
}
