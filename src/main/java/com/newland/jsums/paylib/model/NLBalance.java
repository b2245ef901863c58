/*
 * Result data for a balance query, holding a card number and an amount as Strings that cross
 * process boundaries through a Parcel in the order cardNo then amount, which the Parcel
 * constructor and writeToParcel must both keep.
 */
package com.newland.jsums.paylib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.newland.jsums.paylib.utils.Utils;

/**
 * 余额查询结果data数据
 *
 */
public class NLBalance extends ResultData {

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public NLBalance createFromParcel(Parcel source) {
			return new NLBalance(source);
		}

		@Override
		public NLBalance[] newArray(int size) {
			return new NLBalance[size];
		}
	};
	public String cardNo;
	public String amount;

	public NLBalance() {

	}

	public NLBalance(Parcel source) {
		cardNo = source.readString();
		amount = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * getBalance and setBalance read and write the amount field; there is no separate balance
	 * field.
	 */
	public String getBalance() {
		return amount;
	}

	public String getCardNo() {
		return cardNo;
	}

	@Override
	public String getSignData() {
		// Sign data comes from Utils.getSignData applied to this object rather than from a stored
		// field.
		return Utils.getSignData(this);
	}

	public void setBalance(String money) {
		this.amount = money;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(cardNo);
		dest.writeString(amount);

	}

}
