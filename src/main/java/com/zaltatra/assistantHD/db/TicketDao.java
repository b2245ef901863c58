/*
 * Reads and writes submitted tickets in the local submittedticket table. Bulk loads and the note
 * and people-count updates run on a SQLiteDatabase the caller passes in, while lookups, counts and
 * the waiter-info and status updates go through the content resolver at
 * SubmittedTicket.CONTENT_URI. Text written by the update methods is normalised so that null,
 * empty or the literal string "null" all become an empty string, matching how insertAll stores
 * missing text.
 */
package com.zaltatra.assistantHD.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.zaltatra.assistantHD.model.SubmittedTicket;
import com.zaltatra.core.utils.StringUtils;

import java.util.ArrayList;

public final class TicketDao {
	private static TicketDao instance = new TicketDao();
	
	public static TicketDao getInstance() {
		return instance;
	}
	
	/**
	 * Counts rows whose status is fixed at 1 and whose type equals the argument, reading the
	 * single count(1) value from the first row.
	 */
	public static int countByStatusAndType(Context context, int type) {
		String[] projection = new String[] {"count(1)"};
		String selection = "status=? AND type=?";
		String[] selectionArgs = new String[] {"1", String.valueOf(type)};
		Cursor c = context.getContentResolver().query(SubmittedTicket.CONTENT_URI, projection, selection, selectionArgs, null);
		c.moveToFirst();
		int count = c.getInt(0);
		c.close();
		return count;
	}
	
	/**
	 * Maps each ticket field onto the column list by position, so the bind indexes must stay in
	 * step with the column order in the SQL; for example index 11 binds getReachTime to
	 * arrivalTime and index 13 binds getSummary to waiterNote. A conflicting row is replaced
	 * rather than rejected.
	 */
	public static void insertAll(SQLiteDatabase db, ArrayList<SubmittedTicket> submittedTickets) {
		for (SubmittedTicket ticket : submittedTickets) {
			SQLiteStatement stat = db
			         .compileStatement("INSERT OR REPLACE INTO submittedticket"
			        		 + " (_id  , tableId  , talbeName  , userTel  , type  , status  , userName"
			        		 + " , isShow  , createTime  , payTime  , arrivalTime  , userNote  , waiterNote"
			        		 + " , waiterName  , waiterId  , updateTime ,peopleNum "
			        		 + ")Values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?);");
			stat.bindLong(1, ticket.getOrderDishId());
			stat.bindLong(2, ticket.getTablenoId());
			stat.bindString(3, ticket.getTablenoName()==null?"":ticket.getTablenoName());
			stat.bindString(4, ticket.getMemberTel()==null?"":ticket.getMemberTel());
			stat.bindLong(5, ticket.getTicketType());
			stat.bindLong(6, ticket.getStatus());
			stat.bindString(7, ticket.getMemberName()==null?"":ticket.getMemberName());
			stat.bindLong(8, ticket.getIsShow());
			stat.bindLong(9, ticket.getCreateTime());
			stat.bindLong(10, ticket.getPayTime());
			stat.bindLong(11, ticket.getReachTime());
			stat.bindString(12, ticket.getRemark()==null?"":ticket.getRemark());
			stat.bindString(13, ticket.getSummary()==null?"":ticket.getSummary());
			stat.bindString(14, ticket.getWaiterNickname()==null?"":ticket.getWaiterNickname());
			stat.bindString(15, ticket.getWaiterUid()==null?"":ticket.getWaiterUid());
			stat.bindLong(16, ticket.getUpdateTime());
			stat.bindLong(17, ticket.getPeople());
			 
			stat.execute();
		}
	}
	
	
	/**
	 * Returns null when no row has the given _id; otherwise builds a ticket from the named
	 * columns, narrowing isShow, status and type to byte. If reading a column throws, the trace is
	 * printed and the partly filled ticket is still returned, and the cursor is closed on the way
	 * out.
	 */
	public static SubmittedTicket findById(Context context, long id)
	{
		SubmittedTicket ticket = null;
		String selection ="_id=?";
		String[] selectionArgs = new String[] {String.valueOf(id)};
		Cursor c = context.getContentResolver().query(SubmittedTicket.CONTENT_URI, null, selection, selectionArgs, null);
		try {
			if (c.moveToFirst() == false) {
				return ticket;
			}
			ticket = new SubmittedTicket();
			ticket.setIsShow((byte) c.getInt(c.getColumnIndex("isShow")));
			ticket.setStatus((byte) c.getInt(c.getColumnIndex("status")));
			ticket.setTicketType((byte)c.getInt(c.getColumnIndex("type")));
			ticket.setTablenoId(c.getLong(c.getColumnIndex("tableId")));
			ticket.setTablenoName(c.getString(c.getColumnIndex("talbeName")));
			ticket.setMemberName(c.getString(c.getColumnIndex("userName")));
			ticket.setRemark(c.getString(c.getColumnIndex("userNote")));
			ticket.setSummary(c.getString(c.getColumnIndex("waiterNote")));
			ticket.setMemberTel(c.getString(c.getColumnIndex("userTel")));
			ticket.setCreateTime(c.getLong(c.getColumnIndex("createTime")));
			ticket.setPayTime(c.getLong(c.getColumnIndex("payTime")));
			ticket.setReachTime(c.getLong(c.getColumnIndex("arrivalTime")));			
			ticket.setPeople(c.getInt(c.getColumnIndex("peopleNum")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (c != null) c.close();
		}	
		
		return ticket;
	}
	public static void updateWaiterNote(SQLiteDatabase db, long id, String note) {
		ContentValues values = new ContentValues();
		// An empty note or the text "null" is stored as an empty string, so the literal word is
		// not saved.
		if(StringUtils.isEmpty(note)){
			note = "";
		}else{
			if(note.equals("null")){
				note = "";
			}
		}
		// Only rows whose _id equals the given id are updated; none are changed if it matches
		// nothing.
		String whereClause = "_id="+id;
		values.put("waiterNote", note);
		db.update("submittedticket", values, whereClause, null);
	}
	public static void updateUserNote(SQLiteDatabase db, long id, String note) {
		ContentValues values = new ContentValues();
		if(StringUtils.isEmpty(note)){
			note = "";
		}else{
			if(note.equals("null")){
				note = "";
			}
		}
		String whereClause = "_id="+id;
		values.put("userNote", note);
		db.update("submittedticket", values, whereClause, null);
	}
	
	public static void updatePeopleNum(SQLiteDatabase db, long ticketId, int peopleNum) {
		ContentValues values = new ContentValues();
		String whereClause = "_id="+ticketId;
		values.put("peopleNum", peopleNum);
		db.update("submittedticket", values, whereClause, null);
	}
	
	/**
	 * Writes name into the waiterNote column together with tableId and talbeName, after turning an
	 * empty or "null" name and table name into empty strings, and sends the update through the
	 * content resolver.
	 */
	public static void updateWaiterInfo(Context context, long ticketId, String name,long tableId, String tableName) {
		String whereClause = "_id="+ticketId;
		ContentValues values = new ContentValues();
		if(StringUtils.isEmpty(name)){
			name = "";
		}else{
			if(name.equals("null")){
				name = "";
			}
		}
		if(StringUtils.isEmpty(tableName)){
			tableName = "";
		}else{
			if(tableName.equals("null")){
				tableName = "";
			}
		}
		values.put("waiterNote", name);
		values.put("tableId", tableId);
		values.put("talbeName", tableName);
		context.getContentResolver().update(SubmittedTicket.CONTENT_URI, values, whereClause, null);
	}
	
	/**
	 * The byte status is stored as a number in the status column of the matching row.
	 */
	public static void updateStatus(Context context, long ticketId, byte status) {
		String whereClause = "_id="+ticketId;
		ContentValues values = new ContentValues();
		values.put("status", status);
		context.getContentResolver().update(SubmittedTicket.CONTENT_URI, values, whereClause, null);
	}
	
	/**
	 * Returns null when the query yields no cursor or no row, otherwise the stored userNote; the
	 * cursor is closed on both paths.
	 */
	public static String getUserNote(Context context, long ticketId) {
		String userNote = null;
		String[] projection ={"userNote"};
		String selection ="_id="+ticketId;
		
		Cursor cursor = context.getContentResolver().query(SubmittedTicket.CONTENT_URI,
				projection, selection, null,null);
			
		if (cursor != null && cursor.moveToFirst()==true) {
			userNote = cursor.getString(cursor.getColumnIndex("userNote"));
			cursor.close();
		}else if(cursor!=null){
			cursor.close();
		}

		
		return userNote;
	}
	
	/**
	 * Same lookup as getUserNote but for the waiterNote column.
	 */
	public static String getWaiterNote(Context context, long ticketId) {
		String waiterNote = null;
		String[] projection ={"waiterNote"};
		String selection ="_id="+ticketId;
		
		Cursor cursor = context.getContentResolver().query(SubmittedTicket.CONTENT_URI,
				projection, selection, null,null);
			
		if (cursor != null && cursor.moveToFirst()==true) {
			waiterNote = cursor.getString(cursor.getColumnIndex("waiterNote"));
			cursor.close();
		}else if(cursor!=null){
			cursor.close();
		}

		
		return waiterNote;
	}
}
