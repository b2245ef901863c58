/*
 * Holds one recommendation entry (picture, message and shop ids, type, link, keyword) together
 * with the content URI and MIME types for top_recmnd. The JSON constructor fills only the
 * server-supplied fields and the caller's position. recordId, updateTime and endTime stay 0 until
 * their setters are called.
 */
package com.zaltatra.core.model;

import android.net.Uri;
import android.provider.BaseColumns;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TopRecommend implements BaseColumns, Serializable {

	public static final Uri CONTENT_URI = Uri.parse("content://com.zaltatra.assistantHD/top_recmnd");

	/**
	 * These MIME strings end with the fully qualified class name, so renaming or moving the class
	 * changes them.
	 */
	public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/"
			+ TopRecommend.class.getName();
	public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/"
			+ TopRecommend.class.getName();

	/**
	 * 本地数据库编号
	 */
	private long recordId;
	
	/**
	 * 图片URL地址
	 */
	private String picture;

	/**
	 * 团购ID
	 */
	private long messageId;

	/**
	 * 商家ID
	 */
	private long shopId;

	/**
	 * 类型
	 */
	private byte type;

	/**
	 * 链接地址
	 */
	private String link;

	/**
	 * 链接名称
	 */
	private String linkTitle;

	/**
	 * 关键词
	 */
	private String keyword;

	/**
	 * 更新时间戳
	 */
	private long updateTime;
	
	/**
	 * 结束时间戳
	 */
	private long endTime;
	
	/**
	 * List index supplied by the caller, not read from the JSON.
	 */
	private int position;

	public TopRecommend() {

	}

	/**
	 * All seven keys are required, and a missing or mistyped one throws JSONException before
	 * position is stored.
	 */
	public TopRecommend(JSONObject json, int position) throws JSONException {
		this.picture = json.getString("picture");
		this.keyword = json.getString("keyword");
		this.messageId = json.getLong("messageId");
		this.shopId = json.getLong("shopId");
		// Narrowing to byte keeps only the low 8 bits, so a type of 300 is stored as 44.
		this.type = (byte) json.getInt("type");
		this.link = json.getString("link");
		this.linkTitle = json.getString("linkTitle");
		
		this.position = position;
	}

	
	public long getMessageId() {
		return messageId;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setRecordId(long recordId) {
		this.recordId = recordId;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public long getShopId() {
		return shopId;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setMessageId(long messageId) {
		this.messageId = messageId;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setShopId(long shopId) {
		this.shopId = shopId;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setLinkTitle(String linkTitle) {
		this.linkTitle = linkTitle;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public int getPosition() {
		return position;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public String getKeyword() {
		return keyword;
	}

	public byte getType() {
		return type;
	}

	public String getPicture() {
		return picture;
	}

	public String getLink() {
		return link;
	}

	public String getLinkTitle() {
		return linkTitle;
	}

	
}
