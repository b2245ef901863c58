/*
 * Carries a card number and the raw bytes of up to three magnetic tracks as a ResultData payload
 * that can travel inside NLResult. Unlike the other results, getSignData always returns null. The
 * track arrays are stored and returned as the same references, and toString prints them byte by
 * byte.
 */
package com.newland.jsums.paylib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class NLSwiperResult extends ResultData {

	public static final Parcelable.Creator CREATOR = new NLSwiperResultCreator();

	/** 银行卡号 */
	public String cardNo;

	/** 头磁道信息 */
	public byte[] firstTrackData;

	/** 二磁道信息 */
	public byte[] secondTrackData;

	/** 三磁道信息 */
	public byte[] thirdTrackData;

	public NLSwiperResult() {

	}

	/**
	 * Reads the card number and then the three tracks in the order writeToParcel writes them.
	 * createByteArray returns null for a track that was written as null, so a missing track comes
	 * back as null rather than as an empty array.
	 */
	public NLSwiperResult(Parcel p) {
		cardNo = p.readString();
		firstTrackData = p.createByteArray();
		secondTrackData = p.createByteArray();
		thirdTrackData = p.createByteArray();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getCardNo() {
		return cardNo;
	}

	public byte[] getFirstTrackData() {
		return firstTrackData;
	}

	public byte[] getSecondTrackData() {
		return secondTrackData;
	}

	@Override
	public String getSignData() {
		// No signature text is produced for this result, so anything that signs or checks payloads
		// gets null here.
		return null;
	}

	public byte[] getThirdTrackData() {
		return thirdTrackData;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setFirstTrackData(byte[] firstTrackData) {
		this.firstTrackData = firstTrackData;
	}

	public void setSecondTrackData(byte[] secondTrackData) {
		this.secondTrackData = secondTrackData;
	}

	public void setThirdTrackData(byte[] thirdTrackData) {
		this.thirdTrackData = thirdTrackData;
	}

	@Override
	public String toString() {
		// Arrays.toString prints each byte as a signed decimal, so a byte of 0xB5 appears as -75.
		// A missing track prints as null.
		return "NLSwiperResult [cardNo=" + cardNo + ", firstTrackData=" + Arrays.toString(firstTrackData)
				+ ", secondTrackData=" + Arrays.toString(secondTrackData) + ", thirdTrackData="
				+ Arrays.toString(thirdTrackData) + "]";
	}

	@Override
	public void writeToParcel(Parcel p, int flags) {
		p.writeString(cardNo);
		p.writeByteArray(firstTrackData);
		p.writeByteArray(secondTrackData);
		p.writeByteArray(thirdTrackData);
	}
}
