/*
 * Rewrites the hot_city table on a database the caller supplies: clearHotCities empties it and
 * insertHotCities adds rows. Neither method opens, closes or wraps the database in a transaction.
 */
package com.zaltatra.core.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.zaltatra.core.model.HotCity;

import java.util.ArrayList;

public final class HotCityDao {
	
	private static HotCityDao instance = new HotCityDao();
	
	public static HotCityDao getInstance(){
		return instance;
	}
	
	public static void clearHotCities(SQLiteDatabase db) {
		// There is no where clause, so every row is removed.
		String sql = " delete from hot_city";
		SQLiteStatement delete = db.compileStatement(sql);
		
		delete.execute();
	}
	
	public static void insertHotCities(SQLiteDatabase db, ArrayList<HotCity> hotCities) {
		String insertSql = 
			   "INSERT OR REPLACE INTO hot_city" 
				+  " (_id  , cityName  , lon  , lat ) Values (?,? ,?, ?);";
		// One statement is compiled once and rebound for each city. OR REPLACE lets a repeated _id
		// overwrite the earlier row, and an empty list inserts nothing.
		SQLiteStatement insert = db.compileStatement(insertSql);
		for (HotCity hotCity : hotCities) {
			insert.bindLong(1, hotCity.getCityId());
			 // A null name is stored as an empty string instead of binding null.
			 insert.bindString(2, hotCity.getCityName() == null ? "" : hotCity.getCityName());
			insert.bindDouble(3, hotCity.getLon());
			insert.bindDouble(4, hotCity.getLat());
			insert.execute();
		}
		insert.close();
	}
}
