/*
 * Lets Android rebuild NLSwiperResult objects from a Parcel through its Parcel constructor and
 * allocate arrays of the requested size.
 */
package com.newland.jsums.paylib.model;

import android.os.Parcel;
import android.os.Parcelable;

class NLSwiperResultCreator implements Parcelable.Creator {

	@Override
	public NLSwiperResult createFromParcel(Parcel source) {
		return new NLSwiperResult(source);
	}

	@Override
	public NLSwiperResult[] newArray(int size) {
		return new NLSwiperResult[size];
	}

}
