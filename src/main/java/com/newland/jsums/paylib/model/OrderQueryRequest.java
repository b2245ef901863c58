/*
 * Carries the parameters of an order query: merchant and extension fields, an order status filter,
 * a start index, a page size and a signature. It redeclares the shared fields of NLRequest and
 * overrides their accessors, so every getter and setter here works on this class's own copies, and
 * the NLRequest fields of the same names are not touched by them. The object is sent through the
 * Java serialization it inherits from NLRequest.
 */
package com.newland.jsums.paylib.model;

/**
 * A set of parameter for input
 */
public class OrderQueryRequest extends NLRequest {

	/**
	 * Separate from NLRequest's value, because each serializable class in the hierarchy carries
	 * its own.
	 */
	private static final long serialVersionUID = -4713689509495046344L;
	/** 订单状态 */
	public String orderStatus;

	// These fields hide the ones declared in NLRequest
	public String appAccessKeyId;

	public String extOrderNo;

	public String mrchNo;

	public String ext01;

	public String ext02;

	public String ext03;

	/** 起始索引 */
	public int startIndex;

	/** 分页大小 */
	public int pageSize;

	/** 签名数据 */
	public String signData;

	/**
	 * Leaves startIndex and pageSize at 0 and every string null until they are set.
	 */
	public OrderQueryRequest() {

	}
	/**
	 * The arguments are not in field order: orderStatus comes ninth, after pageSize, and signData
	 * comes last, so positional calls must follow this signature. Nothing is checked, so a
	 * pageSize of 0 or a negative startIndex is stored as given.
	 */
	public OrderQueryRequest(String appAccessKeyId, String extOrderNo, String mrchNo, String ext01, String ext02,
			String ext03, int startIndex, int pageSize,  String orderStatus,String signData) {
		this.orderStatus = orderStatus;
		this.appAccessKeyId = appAccessKeyId;
		this.extOrderNo = extOrderNo;
		this.mrchNo = mrchNo;
		this.ext01 = ext01;
		this.ext02 = ext02;
		this.ext03 = ext03;
		this.startIndex = startIndex;
		this.pageSize = pageSize;
		this.signData = signData;
	}


	@Override
	public String getAppAccessKeyId() {
		return appAccessKeyId;
	}

	@Override
	public String getExt01() {
		return ext01;
	}

	@Override
	public String getExt02() {
		return ext02;
	}

	@Override
	public String getExt03() {
		return ext03;
	}

	@Override
	public String getExtOrderNo() {
		return extOrderNo;
	}

	@Override
	public String getMrchNo() {
		return mrchNo;
	}
	
	public String getOrderStatus() {
		return orderStatus;
	}
	
	public int getPageSize() {
		return pageSize;
	}

	/**
	 * Returns this class's signData, the one set by the constructor and by setSignature, not the
	 * NLRequest field.
	 */
	@Override
	public String getSignature() {
		return signData;
	}

	public int getStartIndex() {
		return startIndex;
	}

	@Override
	public void setAppAccessKeyId(String appAccessKeyId) {
		this.appAccessKeyId = appAccessKeyId;
	}

	@Override
	public void setExt01(String ext01) {
		this.ext01 = ext01;
	}

	@Override
	public void setExt02(String ext02) {
		this.ext02 = ext02;
	}

	@Override
	public void setExt03(String ext03) {
		this.ext03 = ext03;
	}

	@Override
	public void setExtOrderNo(String extOrderNo) {
		this.extOrderNo = extOrderNo;
	}

	@Override
	public void setMrchNo(String mrchNo) {
		this.mrchNo = mrchNo;
	}
	
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	@Override
	public void setSignature(String signData) {
		this.signData = signData;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	@Override
	public String toString() {
		// Prints this class's copies of the redeclared fields. The inherited orderWay is not
		// included.
		return "OrderQueryRequest [appAccessKeyId=" + appAccessKeyId + ", extOrderNo=" + extOrderNo + ", mrchNo="
				+ mrchNo + ", ext01=" + ext01 + ", ext02=" + ext02 + ", ext03=" + ext03 + ", startIndex=" + startIndex
				+ ", pageSize=" + pageSize + " , signData=" + signData +" , orderStatus="+orderStatus+ "]";
	}
}
