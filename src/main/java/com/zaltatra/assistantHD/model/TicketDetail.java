/*
 * Represents one line item of a ticket: dish id and name, an int price, quantity and an optional
 * comment. It is parsed from a JSON object and linked to its ticket by an id the caller supplies,
 * then exposed through getters. Content-provider URI and MIME type constants for the ticketdetail
 * path sit alongside.
 */
package com.zaltatra.assistantHD.model;

import android.net.Uri;
import android.provider.BaseColumns;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketDetail implements BaseColumns, Serializable {

    public static final Uri CONTENT_URI = Uri
            .parse("content://com.zaltatra.assistantHD/ticketdetail");
    /**
     * Second URI: the ticketdetail path with a types segment appended.
     */
    public static final Uri CONTENT_URI_TYPES = Uri
            .parse("content://com.zaltatra.assistantHD/ticketdetail/types");

    public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/"
            + TicketDetail.class.getName();

    public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/"
            + TicketDetail.class.getName();

    private long itemId;
    private long ticketId;
    private long dishId;
    private int price;
    private String dishName;
    private int qty;
    private String comment;

    public TicketDetail() {
    }

    /**
     * ticketId comes from the argument, not the JSON, so the caller ties each item to its ticket.
     * itemId, price, dishName, dishId and qty are all required and throw JSONException when
     * absent.
     */
    public TicketDetail(JSONObject jo, long ticketId) throws JSONException {
        itemId = jo.getLong("itemId");
        this.ticketId = ticketId;
        price = jo.getInt("price");
        dishName = jo.getString("dishName");
        dishId = jo.getLong("dishId");
        qty = jo.getInt("qty");
        // comment is optional and stays null when the key is absent.
        if (jo.has("comment")) {
            comment = jo.getString("comment");
        }
    }

    public final long getDishId() {
        return dishId;
    }

    public final long getTicketId() {
        return ticketId;
    }

    public final long getItemId() {
        return itemId;
    }

    public final int getPrice() {
        return price;
    }

    public final String getDishName() {
        return dishName;
    }

    public final int getQty() {
        return qty;
    }

    public final String getComment() {
        return comment;
    }

}
