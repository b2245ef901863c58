/*
 * Reads and writes VersionTable records through the content resolver at VersionTable.CONTENT_URI
 * rather than through a database handle. The singleton holds no state, so both static methods work
 * without it.
 */
package com.zaltatra.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zaltatra.core.model.VersionTable;

public final class PageRecordDao {

	private static PageRecordDao instance = new PageRecordDao();
	
	private PageRecordDao(){
	}
	
	public static PageRecordDao getInstance(){
		return instance;
	}
		
	/***
	 * 根据编号查询分页信息
	 * 
	 * @param context Context
	 * @param rowid 记录编号
	 * @return VersionTable
	 */
	public static VersionTable queryById(Context context,String rowid){
		VersionTable resultRecord = null;
		String selection = "_id"
			+" = ?";
		String[] selectionArgs = new String[1];
		selectionArgs[0] = rowid;
		
		// Selects on _id with the value bound as an argument, so rowid is never spliced into the
		// SQL.
		Cursor cursor = context.getContentResolver().query(VersionTable.CONTENT_URI, null, selection, selectionArgs, null);
		
		try {
			// Only the first matching row is used, and no match leaves the result null.
			if (cursor.moveToFirst()) {
				resultRecord = new VersionTable();
				
				resultRecord.setRowId(cursor.getString(cursor
						.getColumnIndex("_id")));
				resultRecord.setAfter(cursor.getLong(cursor
						.getColumnIndex("after")));
				resultRecord.setBefore(cursor.getLong(cursor
						.getColumnIndex("before")));
				// The full column is narrowed to a byte.
				resultRecord.setFull((byte) cursor.getInt(cursor
						.getColumnIndex("full")));
				resultRecord.setData1(cursor.getString(cursor.getColumnIndex("data1")));
				resultRecord.setPage(cursor.getLong(cursor
						.getColumnIndex("page")));
				resultRecord.setTotal(cursor.getLong(cursor
						.getColumnIndex("total")));
			}
		} catch (Exception e) {
			// An exception while reading columns is printed and swallowed, so a read that fails
			// partway returns a partly filled record.
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			} 
		}
		return resultRecord;
	}
	
	/**
	 * 插入分页信息
	 * 
	 * @param pageRecord
	 *            待保存的分页信息
	 * @return boolean 始终返回true
	 */
	public static boolean insert(Context context,
			VersionTable pageRecord) {
		ContentValues values = VersionTable.toContentValues(pageRecord);
		
		context
			.getContentResolver()
			.insert(VersionTable.CONTENT_URI, values);
		// The Uri returned by insert is ignored, so true does not confirm that the row was
		// written.
		return true;
	}
}
