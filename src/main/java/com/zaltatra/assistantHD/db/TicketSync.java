/*
 * Keeps the local menu and the order being built in one table, dishes. The menu is replaced in
 * bulk on a raw SQLiteDatabase with deleteAll and then insertAll. Choosing dishes, setting remarks
 * and reading the choice go through the content provider at Dish.CONTENT_URI, so observers of that
 * URI hear of each change. A dish counts as chosen while its qty is above 0.
 * getSelectedDishesAsJson reads those rows for the order, and clearChosenDishes resets them once
 * it has been sent.
 */
package com.zaltatra.assistantHD.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.zaltatra.assistantHD.model.Dish;
import com.zaltatra.assistantHD.model.TicketDish;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The dishes table: the shop's menu, and in its qty and comment columns the dishes chosen for the
 * order being built (qty 0 = not chosen).
 */
public final class TicketSync {
	/**
	 * Created lazily by init or getInstance; repeated calls keep the first instance.
	 */
	private static TicketSync instance;

	public static void init() {
		if (instance == null) {
			instance = new TicketSync();
		}
	}

	public static TicketSync getInstance() {
		init();
		return instance;
	}

	/** True when at least one dish has been chosen. */
	public static boolean hasOrderedDishes(Context context) {
		// count(1) always yields exactly one row, so moveToFirst needs no check.
		Cursor c = context.getContentResolver().query(Dish.CONTENT_URI, new String[] {"count(1)"}, "qty>0", null, null);
		c.moveToFirst();
		int count = c.getInt(0);
		c.close();
		return count > 0;
	}

	/** The hot dishes that are on sale, in menu order. */
	public static ArrayList<TicketDish> getTickets(Context context) {
		ArrayList<TicketDish> list = new ArrayList<TicketDish>();
		// The args are bound as text "1", which SQLite converts to match the INTEGER columns. Rows
		// sort by typeOrder, then by _id when typeOrder ties.
		Cursor c = context.getContentResolver().query(Dish.CONTENT_URI, null, "hot=? AND saleState=?",
				new String[] {"1", "1"}, "typeOrder, _id");
		while (c.moveToNext()) {
			list.add(new TicketDish(c));
		}
		c.close();
		return list;
	}

	/** Changes a dish's chosen quantity by delta; it never goes below 0. */
	public static void addDish(Context context, long dishId, int delta) {
		Cursor c = context.getContentResolver().query(Dish.CONTENT_URI, new String[] {"qty"}, "_id=?",
				new String[] {String.valueOf(dishId)}, null);
		// An unknown dishId reads as 0, and the update below then matches no row.
		int qty = c.moveToFirst() ? c.getInt(0) : 0;
		c.close();
		ContentValues values = new ContentValues();
		// With qty 2 and delta -5, the stored value is 0 rather than -3.
		values.put("qty", Math.max(0, qty + delta));
		context.getContentResolver().update(Dish.CONTENT_URI, values, "_id=?", new String[] {String.valueOf(dishId)});
	}

	/** The remark sent with a chosen dish. */
	public static void setComment(Context context, long dishId, String comment) {
		ContentValues values = new ContentValues();
		values.put("comment", comment);
		context.getContentResolver().update(Dish.CONTENT_URI, values, "_id=?", new String[] {String.valueOf(dishId)});
	}

	/** The order has gone to the server: nothing is chosen any more. */
	public void clearChosenDishes(Context context) {
		ContentValues values = new ContentValues();
		values.put("qty", 0);
		values.put("comment", "");
		// Only chosen rows are touched, so a remark left on a dish with qty 0 stays.
		context.getContentResolver().update(Dish.CONTENT_URI, values, "qty>0", null);
	}

	/** The chosen dishes as the order calls send them: [{dishId, dishName, price, qty, comment}]. */
	public JSONArray getSelectedDishesAsJson(Context context) throws JSONException {
		String[] projection = {"_id", "dishName", "price", "qty", "comment"};
		Cursor c = context.getContentResolver().query(Dish.CONTENT_URI, projection, "qty>0", null, "typeOrder, _id");
		JSONArray jsonArray = new JSONArray();
		while (c.moveToNext()) {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("dishId", c.getLong(0));
			jsonObject.put("dishName", c.getString(1));
			jsonObject.put("price", c.getInt(2));
			jsonObject.put("qty", c.getInt(3));
			// A null comment is sent as "", so every entry carries all five keys.
			jsonObject.put("comment", c.getString(4) == null ? "" : c.getString(4));
			jsonArray.put(jsonObject);
		}
		c.close();
		return jsonArray;
	}

	public void deleteAll(SQLiteDatabase db) {
		// Runs on the database directly, so no change notification goes to Dish.CONTENT_URI.
		db.compileStatement(" delete from dishes").execute();
	}

	public void insertAll(SQLiteDatabase db, ArrayList<Dish> dishes) {
		// INSERT OR REPLACE on _id replaces a dish that is already present. qty and comment are
		// not listed, so the new row gets their defaults 0 and '', and a menu resync drops any
		// choice.
		SQLiteStatement stat = db.compileStatement("INSERT OR REPLACE INTO dishes"
				+ " (_id, dishName, price, originalPrice, typeName, typeId, typeOrder, shopName, shopExtra,"
				+ " imagePath, description, options, extId, ppId, userId, saleState, hot)"
				+ " Values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);");
		for (Dish d : dishes) {
			stat.clearBindings();
			stat.bindLong(1, d.getDishId());
			stat.bindString(2, d.getDishName());
			stat.bindLong(3, d.getPrice());
			stat.bindLong(4, d.getOriginalPrice());
			// typeName, shopName and shopExtra are turned from null into "", since bindString does
			// not accept null.
			stat.bindString(5, d.getTypeName() == null ? "" : d.getTypeName());
			stat.bindLong(6, d.getTypeId());
			stat.bindLong(7, d.getTypeOrder());
			stat.bindString(8, d.getShopName() == null ? "" : d.getShopName());
			stat.bindString(9, d.getShopExtra() == null ? "" : d.getShopExtra());
			stat.bindString(10, d.getImagePath());
			stat.bindString(11, d.getDescription());
			stat.bindString(12, d.getOptions());
			stat.bindString(13, d.getExtId());
			stat.bindLong(14, d.getPpId());
			stat.bindLong(15, d.getUserId());
			stat.bindLong(16, d.getSaleState());
			stat.bindLong(17, d.getHot());
			// Each dish runs as its own statement; whether they share a transaction is up to the
			// caller.
			stat.execute();
		}
	}
}
