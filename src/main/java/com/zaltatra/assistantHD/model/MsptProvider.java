/*
 * Exposes the local SQLite database as a content provider in which the URI's first path segment
 * names the table, so one provider serves every table without a URI matcher. query, insert, update
 * and delete pass selections and values straight to SQLiteDatabase. The three writes notify the
 * URI's observers, and query registers its cursor on the same URI so it sees those notices.
 * DatabaseHelper creates every table at schema version 1.
 */
package com.zaltatra.assistantHD.model;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The app's content provider: content://com.zaltatra.assistantHD/&lt;table&gt; reaches that table of
 * the local database.
 */
public class MsptProvider extends ContentProvider {

	public static final String AUTHORITY = "com.zaltatra.assistantHD";

	/**
	 * Set in onCreate; each operation opens its database through this helper.
	 */
	private DatabaseHelper databaseHelper;

	/** The local database and its tables. */
	public static class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context) {
			// The database file is mspt.db at schema version 1.
			super(context, "mspt.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// qty and comment hold the order being built. Their defaults 0 and '' are also what a
			// row replaced by TicketSync.insertAll gets back.
			db.execSQL("CREATE TABLE dishes (_id INTEGER PRIMARY KEY, dishName TEXT, price INTEGER, originalPrice INTEGER,"
					+ " typeName TEXT, typeId INTEGER, typeOrder INTEGER, shopName TEXT, shopExtra TEXT, imagePath TEXT,"
					+ " description TEXT, options TEXT, extId TEXT, ppId INTEGER, userId INTEGER, saleState INTEGER, hot INTEGER,"
					+ " qty INTEGER DEFAULT 0, comment TEXT DEFAULT '')");
			db.execSQL("CREATE TABLE shop_table (_id INTEGER PRIMARY KEY, tableName TEXT)");
			db.execSQL("CREATE TABLE submittedticket (_id INTEGER PRIMARY KEY, tableId INTEGER, talbeName TEXT, userTel TEXT,"
					+ " type INTEGER, status INTEGER, userName TEXT, isShow INTEGER, createTime INTEGER, payTime INTEGER,"
					+ " arrivalTime INTEGER, userNote TEXT, waiterNote TEXT, waiterName TEXT, waiterId TEXT,"
					+ " updateTime INTEGER, peopleNum INTEGER)");
			db.execSQL("CREATE TABLE ticketdetail (_id INTEGER PRIMARY KEY, dishId INTEGER, dishName TEXT, price INTEGER,"
					+ " ticket_id INTEGER, qty INTEGER, comment TEXT)");
			db.execSQL("CREATE TABLE version_table (_id TEXT PRIMARY KEY, after INTEGER, before INTEGER, full INTEGER,"
					+ " data1 TEXT, total INTEGER, page INTEGER)");
			db.execSQL("CREATE TABLE payment (_id INTEGER PRIMARY KEY, userId TEXT, userTel TEXT, userName TEXT, tradeNo TEXT,"
					+ " subject TEXT, payType INTEGER, priceTotal TEXT, status INTEGER, createTime INTEGER,"
					+ " updateTime INTEGER, outTradeNo TEXT)");
			// AUTOINCREMENT keeps SQLite from handing a deleted record's pid out again.
			db.execSQL("CREATE TABLE pay_record (pid INTEGER PRIMARY KEY AUTOINCREMENT, orderDishId INTEGER, payType INTEGER,"
					+ " totalFee INTEGER, mobile TEXT, couponSn TEXT, cardId TEXT, transId TEXT, subject TEXT, body TEXT,"
					+ " createTime INTEGER)");
			db.execSQL("CREATE TABLE top_recmnd (_id INTEGER PRIMARY KEY AUTOINCREMENT, picture TEXT, type INTEGER,"
					+ " shopId INTEGER, messageId INTEGER, tableId INTEGER, seatId INTEGER, keyword TEXT, cityId INTEGER,"
					+ " link TEXT, linkTitle TEXT)");
			db.execSQL("CREATE TABLE hot_city (_id INTEGER PRIMARY KEY, cityName TEXT, lon REAL, lat REAL)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	@Override
	public boolean onCreate() {
		databaseHelper = new DatabaseHelper(getContext());
		return true;
	}

	private static String table(Uri uri) {
		// Only the first segment counts, so .../dishes/5 still reaches the whole dishes table; a
		// URI with no path throws IndexOutOfBoundsException.
		return uri.getPathSegments().get(0);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = databaseHelper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs,
				null, null, sortOrder);
		// Ties the cursor to this URI, so a later notifyChange on it from one of this provider's
		// writes marks the cursor's data as changed.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		// Every URI reports a directory type, even one that ends in an id.
		return "vnd.android.cursor.dir/" + table(uri);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// CONFLICT_REPLACE makes an insert with an existing primary key replace that row instead
		// of failing.
		long id = databaseHelper.getWritableDatabase().insertWithOnConflict(table(uri), null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
		getContext().getContentResolver().notifyChange(uri, null);
		// The returned URI ends in the new row id, or in -1 when the insert failed.
		return Uri.withAppendedPath(uri, String.valueOf(id));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = databaseHelper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
		// Observers are notified even when no row matched.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = databaseHelper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
