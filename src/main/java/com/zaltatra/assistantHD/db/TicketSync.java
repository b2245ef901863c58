package com.zaltatra.assistantHD.db;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.zaltatra.assistantHD.model.TicketDish;

import java.util.ArrayList;

/**
 * Placeholder so that the home page compiles: the ordering part brings the real dish store. This
 * one lists the dishes of the synced menu.
 */
public class TicketSync {

	public static void init() {
	}

	public static ArrayList<TicketDish> getTickets(Context context) {
		ArrayList<TicketDish> dishes = new ArrayList<TicketDish>();
		Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.zaltatra.assistantHD/dishes"),
				null, null, null, null);
		while (cursor.moveToNext()) {
			dishes.add(new TicketDish(cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getInt(cursor.getColumnIndex("price")), cursor.getInt(cursor.getColumnIndex("originalPrice")),
					cursor.getString(cursor.getColumnIndex("dishName")), cursor.getString(cursor.getColumnIndex("imagePath"))));
		}
		cursor.close();
		return dishes;
	}
}
