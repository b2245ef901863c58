package com.newland.jsums.paylib.model;

import android.os.Parcelable;

/**
 * The data part of an NLResult; each kind of result says which of its fields are signed.
 */
public abstract class ResultData implements Parcelable {

	/**
	 * Holds no state of its own; the signed fields live in subclasses.
	 */
	public ResultData() {
	}

	/**
	 * The string the payment app signed, which SignVerifier checks against NLResult's signData.
	 */
	public abstract String getSignData();
}
