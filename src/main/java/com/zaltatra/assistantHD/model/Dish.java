/*
 * Holds one menu dish parsed from the dish sync's JSON. Its type's name, id and order and its shop
 * come in as constructor arguments, not from the dish's own object. TicketSync.insertAll copies
 * each getter into the matching column of the dishes table. The static constants name that table's
 * content URI and the MIME strings built from this class's name. Prices are ints, matching the
 * table's INTEGER columns.
 */
package com.zaltatra.assistantHD.model;

import android.net.Uri;
import android.provider.BaseColumns;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One dish of the shop's menu as the dish sync receives it, flattened with its type's name, id and
 * order and with the shop it belongs to. Rows of the dishes content URI.
 */
public class Dish implements BaseColumns, Serializable {

    /**
     * The path segment dishes is the table name that MsptProvider takes from the URI.
     */
    public static final Uri CONTENT_URI = Uri
            .parse("content://com.zaltatra.assistantHD/dishes");

    /**
     * MsptProvider.getType builds its type from the table name, not from these constants.
     */
    public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/"
            + Dish.class.getName();

    public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/"
            + Dish.class.getName();

    /**
     * Stored in the _id column, the dishes table's primary key.
     */
    private long dishId;
    private String dishName;
    private int price;
    private int originalPrice;
    private String imagePath;
    private String description;
    private String options;
    private String extId;
    private long ppId;
    private long userId;
    private int saleState;
    private int hot;

    private String shopName;
    private String shopExtra;
    private String typeName;
    private int typeId;
    private int typeOrder;

    /**
     * Leaves strings null and numbers 0.
     */
    public Dish() {
    }

    /**
     * dishId, dishName and price are required keys; the others are optional. A dish without
     * saleState is on sale (1), and one without originalPrice keeps its price.
     */
    public Dish(JSONObject jo, String shopName, String shopExtra, String typeName, int typeId,
            int typeOrder) throws JSONException {
        // getLong and getInt below throw JSONException when their key is missing or not numeric.
        this.dishId = jo.getLong("dishId");
        this.dishName = jo.getString("dishName");
        this.price = jo.getInt("price");
        // Read after price so that price can serve as the default: {"price":1200} gives
        // originalPrice 1200.
        this.originalPrice = jo.optInt("originalPrice", this.price);
        // A missing key gives "", which insertAll binds as it is.
        this.imagePath = jo.optString("imagePath", "");
        this.description = jo.optString("description", "");
        this.options = jo.optString("options", "");
        this.extId = jo.optString("extId", "");
        this.ppId = jo.optLong("ppId", 0L);
        this.userId = jo.optLong("userId", 0L);
        // getTickets lists only rows where saleState and hot are both 1; a missing hot gives 0, so
        // that dish is left out of that list.
        this.saleState = jo.optInt("saleState", 1);
        this.hot = jo.optInt("hot", 0);
        this.shopName = shopName;
        this.shopExtra = shopExtra;
        this.typeName = typeName;
        this.typeId = typeId;
        this.typeOrder = typeOrder;
    }

    public final long getDishId() {
        return dishId;
    }

    public final String getDishName() {
        return dishName;
    }

    public final int getPrice() {
        return price;
    }

    public final int getOriginalPrice() {
        return originalPrice;
    }

    public final String getImagePath() {
        return imagePath;
    }

    public final String getDescription() {
        return description;
    }

    public final String getOptions() {
        return options;
    }

    public final String getExtId() {
        return extId;
    }

    public final long getPpId() {
        return ppId;
    }

    public final long getUserId() {
        return userId;
    }

    public final int getSaleState() {
        return saleState;
    }

    public final int getHot() {
        return hot;
    }

    public final String getShopName() {
        return shopName;
    }

    public final String getShopExtra() {
        return shopExtra;
    }

    public final String getTypeName() {
        return typeName;
    }

    public final int getTypeId() {
        return typeId;
    }

    public final int getTypeOrder() {
        return typeOrder;
    }
}
