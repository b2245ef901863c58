/*
 * Persists recommendation entries in top_recmnd. queryById reads one row through the content
 * resolver, while deleteByCityId and insertTopRecommends write through a SQLiteDatabase the caller
 * supplies. Several model fields live in columns with other names: updateTime in tableId, endTime
 * in seatId and position in cityId. The read and write sides must keep this same mapping.
 */
package com.zaltatra.core.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.zaltatra.core.model.TopRecommend;

import java.util.ArrayList;

public final class TopRecommendDao {

	private static TopRecommendDao instance = new TopRecommendDao();
	
	private TopRecommendDao(){
	}
	
	public static TopRecommendDao getInstance(){
		return instance;
	}
		
	/***
	 * 根据编号查询推荐消息
	 * 
	 * @param context Context
	 * @param id 消息编号
	 * @return TopRecommend
	 */
	public static TopRecommend queryById(Context context,long id){
		TopRecommend resultRecommend = null;
		String selection = "_id"
			+" = ?";
		String[] selectionArgs = new String[1];
		// Matches _id against the string form of id, so 42 becomes "42"; a missing row leaves the
		// result null.
		selectionArgs[0] = String.valueOf(id);
		
		Cursor cursor = context.getContentResolver().query(TopRecommend.CONTENT_URI,
				null, selection, selectionArgs, null);
		
		try {
			if (cursor.moveToFirst()) {
				resultRecommend = new TopRecommend();
				
				// _id is read as an int and widened to long.
				resultRecommend.setRecordId((long)cursor.getInt(cursor.getColumnIndex("_id")));	
				resultRecommend.setMessageId(cursor.getLong(cursor
						.getColumnIndex("messageId")));
				// End time comes from seatId, which is the sixth insert parameter.
				resultRecommend.setEndTime(cursor.getLong(cursor
						.getColumnIndex("seatId")));
				resultRecommend.setShopId(cursor.getLong(cursor
						.getColumnIndex("shopId")));
				// Update time comes from tableId, which is the fifth insert parameter.
				resultRecommend.setUpdateTime(cursor.getLong(cursor
						.getColumnIndex("tableId")));
				resultRecommend.setType((byte)cursor.getInt(cursor
						.getColumnIndex("type")));
				resultRecommend.setPicture(cursor.getString(cursor
						.getColumnIndex("picture")));	
				// Position comes from cityId, so deleteByCityId removes rows by this position
				// value.
				resultRecommend.setPosition(cursor.getInt(cursor
						.getColumnIndex("cityId")));
				resultRecommend.setKeyword(cursor.getString(cursor
						.getColumnIndex("keyword")));	
				resultRecommend.setLink(cursor.getString(cursor
						.getColumnIndex("link")));	
				resultRecommend.setLinkTitle(cursor.getString(cursor
						.getColumnIndex("linkTitle")));
			}
		} catch (Exception e) {
			// Errors are printed and swallowed, so the returned record may be only partly filled.
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			} 
		}
		return resultRecommend;
	}
	
	public static void deleteByCityId(SQLiteDatabase db, int cityId) {
		// Rows are matched on the cityId column, which insertTopRecommends fills from getPosition.
		String sql = " delete from top_recmnd" + " where cityId = ?";
		SQLiteStatement delete = db.compileStatement(sql);
		delete.bindLong(1, cityId);
		delete.execute();
	}	
	
	public static void insertTopRecommends(SQLiteDatabase db, ArrayList<TopRecommend> recommends) {
		for (TopRecommend topRecommend : recommends) {
			// The statement is compiled again for each entry, and an empty list writes nothing.
			String insertSql = 
					"INSERT OR REPLACE INTO top_recmnd"
					+  " (picture  , type  , shopId  , messageId  , tableId  , seatId  , keyword  , cityId  , link  , linkTitle ) Values (?, ?,?, ?,  ?,?, ?, ? ,?,?);";
			SQLiteStatement insert = db.compileStatement(insertSql);
			// Null text fields (picture, keyword, link, linkTitle) are stored as empty strings.
			insert.bindString(1, topRecommend.getPicture() == null ? "" : topRecommend.getPicture());
			insert.bindLong(2, topRecommend.getType());
			insert.bindLong(3, topRecommend.getShopId());
			insert.bindLong(4, topRecommend.getMessageId());
			// Parameter 5 goes to tableId and parameter 6 to seatId, which queryById reads back as
			// update time and end time.
			insert.bindLong(5, topRecommend.getUpdateTime());
			insert.bindLong(6, topRecommend.getEndTime());
			insert.bindString(7, topRecommend.getKeyword() == null ? "" : topRecommend.getKeyword());
			insert.bindLong(8, topRecommend.getPosition());
			insert.bindString(9, topRecommend.getLink() == null ? "" : topRecommend.getLink());
			insert.bindString(10, topRecommend.getLinkTitle() == null ? "" : topRecommend.getLinkTitle());
			insert.execute();
		}
	}
}
