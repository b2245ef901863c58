/*
 * Keeps the local shop_table of table ids and names: clears it, refills it from a list with raw
 * SQLite statements, and looks up an id by name through the content resolver.
 */
package com.zaltatra.assistantHD.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.zaltatra.assistantHD.model.TableNo;

import java.util.ArrayList;

public final class TableNoDao {
	private static TableNoDao instance = new TableNoDao();
	
	public static TableNoDao getInstance() {
		return instance;
	}
	
	public static void deleteAll(SQLiteDatabase db) {
		SQLiteStatement stat = db
		.compileStatement(" delete from shop_table");
		stat.execute();
	}
	
	/**
	 * Returns the _id of the first row whose tableName matches exactly, or 0 when no row matches.
	 */
	public static int getIdByTableName(Context context, String tableName)
	{
		int tableId=0;
		String[] projection ={"_id"};
		String selection ="tableName=?";
		String[] selectionArgs = new String[] {tableName};
		
		Cursor cursor = context.getContentResolver().query(TableNo.CONTENT_URI,
				projection, selection, selectionArgs,null);
			
		if (cursor.moveToFirst()) {
			tableId = cursor.getInt(0);
		}
		cursor.close();
		return tableId;
		
		
	}
	
	/**
	 * Runs one INSERT OR REPLACE per entry; a null name is stored as an empty string since
	 * bindString rejects null.
	 */
	public static void insertAll(SQLiteDatabase db, ArrayList<TableNo> shopTableInfos) {
		for (TableNo shopTableInfo: shopTableInfos) {
		SQLiteStatement stat = db
		.compileStatement("INSERT OR REPLACE INTO shop_table"
				+ " (_id , tableName "
		        + ") Values (?, ?);");
			stat.bindLong(1, shopTableInfo.getTablenoId());
			stat.bindString(2, shopTableInfo.getTablenoName()==null?"":shopTableInfo.getTablenoName());
			stat.execute();
		}
	}
}
