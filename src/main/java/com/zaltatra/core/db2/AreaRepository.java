/*
 * Fetches the home configuration for one city, turns its list into TopRecommend rows, and replaces
 * that city's stored rows with them. The only instance is built in the static initializer, since
 * the constructor is private, and it writes through the database helper inherited from
 * DatabaseAccess. The network call and all parsing finish before the database is opened, so a bad
 * response leaves the old rows in place.
 */
package com.zaltatra.core.db2;

import android.content.ContentResolver;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zaltatra.core.db.TopRecommendDao;
import com.zaltatra.core.exception.ResultCodeException;
import com.zaltatra.core.model.TopRecommend;
import com.zaltatra.core.network.HomeConfigService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AreaRepository extends DatabaseAccess {
	private static AreaRepository instance;

	private AreaRepository() {
	}

	static {
		instance = new AreaRepository();
	}

	public static AreaRepository getInstance() {
		return instance;
	}

	/**
	 * Returns the number of recommendations stored. A result code other than 1 throws
	 * ResultCodeException with that code and writes nothing. An empty list still deletes the
	 * city's rows and returns 0.
	 */
	public final int syncAreas(Context context, int cityId)
			throws ResultCodeException, JSONException {
		JSONObject json = HomeConfigService.getInstance().getHomeConfig(cityId);

		int resultCode = json.getInt("result");
		if (resultCode != 1) {
			throw new ResultCodeException(resultCode);
		}

		ArrayList<TopRecommend> topRecommends = new ArrayList<TopRecommend>();

		// A parse failure fails the sync before the city's rows are touched.
		try {
			JSONArray array = json.getJSONArray("list");
			for (int i = 0; i < array.length(); ++i) {
				JSONObject item = (JSONObject) array.get(i);
				TopRecommend topRecommend = new TopRecommend(item, cityId);
				topRecommends.add(topRecommend);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		}

		SQLiteDatabase db = getDatabaseHelper().getWritableDatabase();
		// Delete and insert share one transaction, so either both take effect or neither does. If
		// either throws, endTransaction runs without setTransactionSuccessful and rolls them back.
		db.beginTransaction();
		try {
			TopRecommendDao.getInstance().deleteByCityId(db, cityId);
			TopRecommendDao.getInstance().insertTopRecommends(db, topRecommends);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		// Observers are told once the rows are committed.
		ContentResolver cr = context.getContentResolver();
		cr.notifyChange(TopRecommend.CONTENT_URI, null);

		return topRecommends.size();
	}
}
