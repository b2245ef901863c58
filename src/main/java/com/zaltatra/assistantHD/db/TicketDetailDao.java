/*
 * Stores the dish lines of each ticket in the ticketdetail table and reads them back per ticket.
 * Bulk insert and delete use a SQLiteDatabase from the caller; reads go through the content
 * resolver and count only lines with qty above zero, so a line with qty 0 or less is kept but left
 * out of the JSON list and both totals.
 */
package com.zaltatra.assistantHD.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.zaltatra.assistantHD.model.TicketDetail;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TicketDetailDao {
	private static TicketDetailDao instance = new TicketDetailDao();

	public static TicketDetailDao getInstance() {
		return instance;
	}
	
	/**
	 * One INSERT OR REPLACE per detail, with the item id as _id and the parent ticket id in
	 * ticket_id; a null name or comment is bound as an empty string.
	 */
	public static void insertAll(SQLiteDatabase db, ArrayList<TicketDetail> details) {
		for (TicketDetail d : details) {
			SQLiteStatement stat = db
			         .compileStatement("INSERT OR REPLACE INTO ticketdetail"
			        		 + " (_id , dishId  , dishName  , price  , ticket_id , qty,comment "
			        		 + ") Values (?, ?, ?, ?, ?, ?,?);");
			stat.bindLong(1, d.getItemId());
			stat.bindLong(2, d.getDishId());
			stat.bindString(3, d.getDishName()==null?"":d.getDishName());
			stat.bindLong(4, d.getPrice());
			stat.bindLong(5, d.getTicketId());
			stat.bindLong(6, d.getQty());
			stat.bindString(7, d.getComment()==null?"":d.getComment());
			stat.execute();
		}
	}
	
	/**
	 * 获取主单下明细的json字符串
	 * @param ticketId 主单的id
	 */
	public static JSONArray getDetailsAsJson(Context context, long ticketId) throws JSONException {
		String[] projection ={"dishId", "dishName", "price", "qty", "comment"};
		String selection ="qty>0 AND ticket_id=?";
		String[] selectionArgs = new String[] {String.valueOf(ticketId)};
		Cursor c = context.getContentResolver().query(TicketDetail.CONTENT_URI, projection, selection, selectionArgs, null);
		JSONArray jsonArray = new JSONArray();
		// No cursor, or an empty one, gives an empty array.
		if (c == null || c.getCount() == 0)
			{
				if (c != null) c.close();
				return jsonArray;
			}
		// Columns are read by position, so indexes 0 to 4 follow the projection order dishId,
		// dishName, price, qty, comment.
		c.moveToFirst();
		do {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("dishId", c.getLong(0));
			jsonObject.put("dishName", c.getString(1));
			jsonObject.put("price", c.getInt(2));
			jsonObject.put("qty", c.getInt(3));
			jsonObject.put("comment", c.getString(4));
			jsonArray.put(jsonObject);
		} while(c.moveToNext());
		c.close();
		return jsonArray;
	}

	/**
	 * Adds up qty over the ticket's positive lines, reading the single sum from the first row.
	 */
	public static int sumQty(Context context, long ticketId) {
		String[] projection = new String[] {"sum(qty)"};
		String selection = "qty>0 AND ticket_id="+ticketId;
		Cursor c = context.getContentResolver().query(TicketDetail.CONTENT_URI, projection, selection, null, null);
		c.moveToFirst();
		int value = c.getInt(0);
		c.close();
		return value;
	}
	
	/**
	 * Totals qty times price over positive lines; for example lines of 2 at 150 and 1 at 300 give
	 * 600, while a line with qty 0 adds nothing.
	 */
	public static int sumAmount(Context context, long ticketId) {
		String[] projection = new String[] {"sum(qty*price)"};
		String selection = "qty>0 AND ticket_id="+ticketId;
		Cursor c = context.getContentResolver().query(TicketDetail.CONTENT_URI, projection, selection, null, null);
		c.moveToFirst();
		int value = c.getInt(0);
		c.close();
		return value;
	}
	
	public static void deleteByTicketId(SQLiteDatabase db, long id) {
		SQLiteStatement stat = db
	         .compileStatement(" delete from ticketdetail where ticket_id = ?");
		stat.bindLong(1, id);
		stat.execute();
	}
}
