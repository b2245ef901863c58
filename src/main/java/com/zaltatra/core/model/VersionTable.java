/*
 * Sync record for one data table: the previous and new version ids, a full-fetch flag, an extra
 * string and paging counters. toContentValues flattens an instance into ContentValues keyed by _ID
 * and the field names. equals and hashCode compare only rowId, after, before, full and data1, so
 * records differing only in total or page count as equal.
 */
package com.zaltatra.core.model;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.BaseColumns;

public class VersionTable implements BaseColumns {

	public static final Uri CONTENT_URI = Uri.parse("content://com.zaltatra.assistantHD/version_table");

	public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/"
			+ VersionTable.class.getName();
	public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/"
			+ VersionTable.class.getName();

	/**
	 * 数据表行id
	 */
	private String rowId;

	/**
	 * 新版本服务器数据: 新版本id
	 */
	private long after;

	/**
	 * 历史版本：历史版本id
	 */
	private long before;

	/**
	 * 是否全量获取数据
	 */
	private byte full;
	
	private String data1;
	
	/**
	 * 总数
	 */
	private long total;
	
	/**
	 * 页码
	 */
	private long page;

	/**
	 * Leaves rowId and data1 null and every number 0. equals and hashCode both accept null
	 * strings.
	 */
	public VersionTable() {
	}

	public VersionTable(String rowId) {
		this.rowId = rowId;
	}
	
	public static ContentValues toContentValues(VersionTable version) {
		ContentValues content = new ContentValues();

		// _ID is inherited from BaseColumns, and the row id is put as a String, so this value is
		// text.
		content.put(_ID, version.rowId);
		content.put("after", version.after);
		content.put("before", version.before);
		content.put("full", version.full);
		content.put("data1", version.data1);
		content.put("total", version.total);
		content.put("page", version.page);

		return content;
	}
	
	public long getAfter() {
		return after;
	}

	public void setFull(byte full) {
		this.full = full;
	}

	public void setAfter(long after) {
		this.after = after;
	}

	public void setRowId(String rowId) {
		this.rowId = rowId;
	}
	
	public long getBefore() {
		return before;
	}

	public void setBefore(long before) {
		this.before = before;
	}

	
	public void setData1(String data1) {
		this.data1 = data1;
	}

	public byte getFull() {
		return full;
	}

	public void setTotal(long total) {
		this.total = total;
	}

	public void setPage(long page) {
		this.page = page;
	}

	/**
	 * total and page are left out here exactly as in hashCode, so equal objects always get the
	 * same hash.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		VersionTable other = (VersionTable) obj;
		if (after != other.after)
			return false;
		if (full != other.full)
			return false;
		if (before != other.before)
			return false;
		if (data1 == null) {
			if (other.data1 != null)
				return false;
		} else if (!data1.equals(other.data1))
			return false;

		if (rowId == null) {
			if (other.rowId != null)
				return false;
		} else if (!rowId.equals(other.rowId))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Folds the 64-bit value into 32 bits by XORing its halves. For example, after = 1L << 32
		// contributes 1.
		result = prime * result + (int) (after ^ (after >>> 32));
		result = prime * result + full;
		result = prime * result + (int) (before ^ (before >>> 32));
		result = prime * result + ((data1 == null) ? 0 : data1.hashCode());
		result = prime * result + ((rowId == null) ? 0 : rowId.hashCode());
		return result;
	}
	
}
