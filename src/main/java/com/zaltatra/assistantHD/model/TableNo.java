/*
 * Value object for one table, holding its id and name, parsed from a JSON object or left at
 * defaults by the empty constructor, alongside content-provider URI and MIME type constants for
 * the shop_table path.
 */
package com.zaltatra.assistantHD.model;

import android.net.Uri;
import android.provider.BaseColumns;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TableNo implements BaseColumns, Serializable {

    public static final Uri CONTENT_URI = Uri
            .parse("content://com.zaltatra.assistantHD/shop_table");

    public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/"
            + TableNo.class.getName();

    public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/"
            + TableNo.class.getName();

    private long tablenoId;
    private String tablenoName;

    public TableNo() {
    }

    /**
     * Both keys are required; a missing one makes the constructor throw JSONException.
     */
    public TableNo(JSONObject jo) throws JSONException {
        this.tablenoId = jo.getLong("tablenoId");
        this.tablenoName = jo.getString("tablenoName");
    }

    public final long getTablenoId() {
        return tablenoId;
    }

    public final String getTablenoName() {
        return tablenoName;
    }

}
