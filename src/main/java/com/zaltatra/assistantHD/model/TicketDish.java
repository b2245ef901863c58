package com.zaltatra.assistantHD.model;

import android.database.Cursor;

import java.io.Serializable;

/**
 * A dish as the home page shows it: one row of the dishes table, read back by TicketSync.
 */
public class TicketDish implements Serializable {

    private long dishId;
    private String extId;
    private int price;
    private int originalPrice;
    private String options;
    private long ppId;
    private String dishName;
    private String imagePath;
    private long userId;

    public TicketDish() {
    }

    /** Reads the row the cursor stands on; the cursor must hold the dishes table's columns. */
    public TicketDish(Cursor c) {
        // dishId is the dishes table's _id.
        dishId = c.getLong(c.getColumnIndex("_id"));
        // The cursor needs all nine columns read here; a narrower projection will not do.
        extId = c.getString(c.getColumnIndex("extId"));
        price = c.getInt(c.getColumnIndex("price"));
        originalPrice = c.getInt(c.getColumnIndex("originalPrice"));
        options = c.getString(c.getColumnIndex("options"));
        ppId = c.getLong(c.getColumnIndex("ppId"));
        dishName = c.getString(c.getColumnIndex("dishName"));
        imagePath = c.getString(c.getColumnIndex("imagePath"));
        userId = c.getLong(c.getColumnIndex("userId"));
    }

    public final long getDishId() {
        return dishId;
    }

    public final String getExtId() {
        return extId;
    }

    public final int getPrice() {
        return price;
    }

    public final int getOriginalPrice() {
        return originalPrice;
    }

    public final String getOptions() {
        return options;
    }

    public final long getPpId() {
        return ppId;
    }

    public final String getDishName() {
        return dishName;
    }

    public final String getImagePath() {
        return imagePath;
    }

    public final long getUserId() {
        return userId;
    }
}
