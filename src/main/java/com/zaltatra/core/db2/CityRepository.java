/*
 * Keeps the hot-city table filled: one method inserts six fixed cities, and the other downloads
 * the city list and replaces the whole table with it. Both write inside a transaction through the
 * inherited database helper. Both notify HotCity.CONTENT_URI so observers reload. The single
 * instance is created in the static initializer and reached through getInstance.
 */
package com.zaltatra.core.db2;

import android.content.ContentResolver;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zaltatra.core.db.HotCityDao;
import com.zaltatra.core.exception.ResultCodeException;
import com.zaltatra.core.model.HotCity;
import com.zaltatra.core.network.CityService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CityRepository extends DatabaseAccess {
	private static CityRepository instance;

	static {
		instance = new CityRepository();
	}

	public static CityRepository getInstance() {
		return instance;
	}

	/**
	 * Inserts the six built-in cities without clearing the table first and returns 6. Their IDs
	 * are the same six that CitySelClickListener accepts for a located city. Here the change
	 * notification is sent after setTransactionSuccessful but before endTransaction commits.
	 */
	public final int insertDefaultCities(Context context) {
		ArrayList<HotCity> hotCities = new ArrayList<HotCity>();

		hotCities.add(new HotCity(385, "南京市", 118.796877, 32.060255));
		hotCities.add(new HotCity(300, "北京市", 116.407413, 39.904214));
		hotCities.add(new HotCity(498, "上海市", 121.473704, 31.230393));
		hotCities.add(new HotCity(174, "杭州市", 120.155069, 30.274089));
		hotCities.add(new HotCity(447, "深圳市", 114.057868, 22.543099));
		hotCities.add(new HotCity(439, "广州市", 113.264435, 23.129163));

		SQLiteDatabase db = getDatabaseHelper().getWritableDatabase();
		db.beginTransaction();
		try {
			HotCityDao.getInstance().insertHotCities(db, hotCities);
			db.setTransactionSuccessful();

			ContentResolver cr = context.getContentResolver();
			cr.notifyChange(HotCity.CONTENT_URI, null);
		} finally {
			db.endTransaction();
		}

		return hotCities.size();
	}

	/**
	 * Returns the number of cities stored. A result code other than 1 throws ResultCodeException
	 * and leaves the table as it was. An empty list empties the table and returns 0.
	 */
	public final int syncCities(Context context) throws ResultCodeException, JSONException {
		JSONObject json = CityService.getInstance().getCityList();

		int resultCode = json.getInt("result");
		if (resultCode != 1) {
			throw new ResultCodeException(resultCode);
		}

		ArrayList<HotCity> hotCities = new ArrayList<HotCity>();

		// A malformed entry or a missing list fails the sync before the table is touched.
		try {
			JSONArray array = json.getJSONArray("list");
			for (int i = 0; i < array.length(); ++i) {
				JSONObject json_city = (JSONObject) array.get(i);
				HotCity city = new HotCity(json_city);
				hotCities.add(city);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		}

		SQLiteDatabase db = getDatabaseHelper().getWritableDatabase();
		db.beginTransaction();
		try {
			// Clearing and inserting in one transaction means that if the insert throws, the
			// rollback restores the previous cities.
			HotCityDao.getInstance().clearHotCities(db);
			HotCityDao.getInstance().insertHotCities(db, hotCities);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		// Observers are told once the rows are committed.
		ContentResolver cr = context.getContentResolver();
		cr.notifyChange(HotCity.CONTENT_URI, null);

		return hotCities.size();
	}
}
