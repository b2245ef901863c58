package com.zaltatra.core.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zaltatra.core.dbprovider.DBManager;

public final class CityCoordinateQuery {

	private static CityCoordinateQuery instance =
		new CityCoordinateQuery();
	
	public static CityCoordinateQuery getInstance() {
		return instance;
	}
	
	/**
	 * Query the database for the city id, longitude and latitude of the specified city.
	 * @param context
	 * @param city
	 * @return String[]
	 *         or null if the city is not found.
	 */
	public static String[] queryCoordinates(Context context, String city) {
		
		// Open the database manager.
		DBManager dbMgr = new DBManager(context);
		SQLiteDatabase db = dbMgr.openDatabase();
		
		// Do the query.
		String lastChar = city.substring(city.length()-1);
		// Drops one trailing suffix character so a name given with or without it matches the
		// stored name. city must be non-empty, or substring(-1) throws.
		if (lastChar.equals("市") || lastChar.equals("县") || lastChar.equals("省")) {
			city = city.substring(0, city.length() - 1);
		}
		String query = "select * from "
			+ "city_lon_lat"
			+ " where "
			+ "city_name"
			+ " = ?;";
		
		Cursor c = db.rawQuery(query, new String[]{city});
		
		// Check the cursor and get the data needed.
		
		String[] coordinates = null;
		
		if (c != null && c.moveToFirst()) {
			// Fixed order: [0] city_id, [1] lon, [2] lat, all as strings. Only the first matching
			// row is used.
			coordinates = new String[3];
			coordinates[0] = c.getString(c.getColumnIndex("city_id"));			
			coordinates[1] = c.getString(c.getColumnIndex("lon"));
			coordinates[2] = c.getString(c.getColumnIndex("lat"));
		} 
		
		// Close the cursor.
		c.close();
		
		// Close the database manager.
		dbMgr.closeDatabase();
		db.close();
		
		return coordinates;
	}	

	/**
	 * The name of the city nearest to the coordinates, or null when the table is empty.
	 */
	public static String queryNearestCity(Context context, double lat, double lon) {
		DBManager dbMgr = new DBManager(context);
		SQLiteDatabase db = dbMgr.openDatabase();
		String lonArg = String.valueOf(lon), latArg = String.valueOf(lat);
		// Orders by squared distance in raw degrees, so no square root is needed. Arguments follow
		// the placeholders: lon twice, then lat twice.
		Cursor c = db.rawQuery("select city_name from city_lon_lat"
				+ " order by (lon - ?) * (lon - ?) + (lat - ?) * (lat - ?) limit 1;", new String[] { lonArg, lonArg, latArg, latArg });
		String city = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		dbMgr.closeDatabase();
		return city;
	}
}
