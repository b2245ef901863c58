/*
 * Holds one page of order query results: the start index, page size and total count, plus a list
 * of OrderInfo entries, sent as a Parcelable ResultData. The three counts are written as ints and
 * the list with writeList, and the Parcel constructor reads them back in the same order.
 */
package com.newland.jsums.paylib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.newland.jsums.paylib.utils.Utils;

import java.util.List;

public class Orders extends ResultData {

	private static final String TAG = Orders.class.getSimpleName();

	public static final Parcelable.Creator CREATOR = new OrdersCreator();

	/** 起始索引 */
	public int startIndex;

	/** 分页大小 */
	public int pageSize;

	/** 总条数 */
	public int totalSize;

	/** 订单信息列表 */
	public List orders;

	public Orders() {

	}

	public Orders(Parcel p) {
		startIndex = p.readInt();
		pageSize = p.readInt();
		totalSize = p.readInt();
		// readArrayList needs OrderInfo's class loader to find the OrderInfo CREATOR for each
		// element. A list written as null is read back as null.
		orders = p.readArrayList(OrderInfo.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public List getOrderInfos() {
		return orders;
	}

	public int getPageSize() {
		return pageSize;
	}

	@Override
	public String getSignData() {
		return Utils.getSignData(this);
	}

	public int getStartIndex() {
		return startIndex;
	}

	public int getTotalSize() {
		return totalSize;
	}

	public void setOrderInfos(List orders) {
		this.orders = orders;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}

	@Override
	public String toString() {
		return "Orders [startIndex=" + startIndex + ", pageSize=" + pageSize + ", totalSize=" + totalSize
				+ ", orderInfos=" + orders + "]";
	}

	@Override
	public void writeToParcel(Parcel p, int flags) {
		p.writeInt(startIndex);
		p.writeInt(pageSize);
		p.writeInt(totalSize);
		// writeList writes each element through writeValue, so every element must be a type a
		// Parcel can hold, such as OrderInfo.
		p.writeList(orders);
	}
}
