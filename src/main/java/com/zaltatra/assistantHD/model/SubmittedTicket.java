/*
 * Holds one submitted order ticket parsed from a server JSON object, plus content-provider URI and
 * MIME type constants for it. The JSON constructor reads the fields shared by all tickets, then
 * branches on the ticket type. Type 1 fills the table, head-count, member and waiter fields. Type
 * 2 maps receiver, phone and address onto the member and table-name fields, and any other type
 * keeps only the shared fields. Setters let callers build or adjust a ticket field by field,
 * getters expose the result, BaseColumns brings in the _ID and _COUNT column names, and
 * Serializable lets instances travel in Intent extras or Bundles.
 */
package com.zaltatra.assistantHD.model;

import android.net.Uri;
import android.provider.BaseColumns;

import com.zaltatra.core.utils.StringUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmittedTicket implements BaseColumns, Serializable {

    /**
     * Content URI under the com.zaltatra.assistantHD authority that addresses submitted tickets.
     */
    public static final Uri CONTENT_URI = Uri
            .parse("content://com.zaltatra.assistantHD/submittedticket");

    /**
     * MIME type for a set of rows, for example
     * vnd.android.cursor.dir/com.zaltatra.assistantHD.model.SubmittedTicket; CONTENT_TYPE_ITEM
     * below uses the single-row prefix with the same class name.
     */
    public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/"
            + SubmittedTicket.class.getName();

    public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/"
            + SubmittedTicket.class.getName();

    private long orderDishId;
    private long tablenoId;
    private String waiterUid;
    private String waiterNickname;
    private String tablenoName;

    private int ticketType;
    /**
     * Stays 0 when the JSON has no isShow key.
     */
    private byte isShow;
    private int status;
    private long createTime;
    private long updateTime;
    private int people;
    private long payTime;
    private long reachTime;

    private String memberName;
    private String memberTel;
    private String remark;
    private String summary;

    public SubmittedTicket() {

    }

    /**
     * A missing orderDishId, status, createTime, payTime or updateTime, or a missing per-type
     * string key, makes getLong, getInt or getString throw JSONException out of the constructor.
     * ticketType is stored first so the branch below can test it.
     */
    public SubmittedTicket(JSONObject jo, int ticketType) throws JSONException {
        this.ticketType = ticketType;
        this.orderDishId = jo.getLong("orderDishId");
        this.status = jo.getInt("status");
        if (jo.has("isShow")) {
            // Narrowed to a byte, so an input of 300 is stored as 44; only values from -128 to 127
            // keep their value.
            this.isShow = (byte) jo.getInt("isShow");
        }
        this.createTime = jo.getLong("createTime");
        this.payTime = jo.getLong("payTime");
        this.updateTime = jo.getLong("updateTime");

        if (this.ticketType == 1) {
            // A missing or non-numeric tablenoId is caught and stored as 0 instead of failing the
            // whole ticket; people is handled the same way.
            try {
                this.tablenoId = jo.getLong("tablenoId");
            } catch (JSONException e) {
                this.tablenoId = 0L;
            }
            try {
                this.people = jo.getInt("people");
            } catch (JSONException e) {
                this.people = 0;
            }
            {
                this.tablenoName = jo.getString("tablenoName");
                // The literal text null is turned into a real null so callers can test the field
                // with a plain null check; memberName gets the same treatment below.
                if (!StringUtils.isEmpty(this.tablenoName) && this.tablenoName.equals("null")) {
                    this.tablenoName = null;
                }
            }
            {
                this.memberName = jo.getString("memberName");
                if (!StringUtils.isEmpty(this.memberName) && this.memberName.equals("null")) {
                    this.memberName = null;
                }
            }
            {
                // memberTel is stored exactly as read, with no conversion of the text null.
                this.memberTel = jo.getString("memberTel");
            }

            this.waiterUid = jo.getString("waiterUid");
            this.waiterNickname = jo.getString("waiterNickname");

        } else if (this.ticketType == 2) {

            this.orderDishId = jo.getLong("orderDishId");
            {
                // For type 2 the receiver name, phone number and address land in memberName,
                // memberTel and tablenoName, so the same getters serve both types, and
                // getTablenoName returns an address here.
                this.memberName = jo.getString("receiver");
                if (!StringUtils.isEmpty(this.memberName) && this.memberName.equals("null")) {
                    this.memberName = null;
                }
            }
            {
                this.memberTel = jo.getString("phoneMob");
            }
            {
                this.tablenoName = jo.getString("address");
            }
            // reachTime is read only for type 2 and stays 0 otherwise, just as tablenoId, people
            // and the waiter fields stay unset for type 2.
            this.reachTime = jo.getLong("reachTime");
        }
    }

    public final long getOrderDishId() {
        return this.orderDishId;
    }

    public final void setIsShow(byte isShow) {
        this.isShow = isShow;
    }

    public final void setTicketType(int ticketType) {
        this.ticketType = ticketType;
    }

    public final void setTablenoId(long tablenoId) {
        this.tablenoId = tablenoId;
    }

    public final void setTablenoName(String tablenoName) {
        this.tablenoName = tablenoName;
    }

    public final long getTablenoId() {
        return tablenoId;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public final void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public final String getTablenoName() {
        return tablenoName;
    }

    public final void setPeople(int people) {
        this.people = people;
    }

    public final void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public final void setMemberTel(String memberTel) {
        this.memberTel = memberTel;
    }

    public final String getMemberName() {
        return memberName;
    }

    public final void setReachTime(long reachTime) {
        this.reachTime = reachTime;
    }

    /**
     * remark and summary are never read from JSON, so these setters are the only way to fill them.
     */
    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public final String getMemberTel() {
        return memberTel;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public final int getTicketType() {
        return ticketType;
    }

    public final int getStatus() {
        return status;
    }

    public final long getCreateTime() {
        return createTime;
    }

    public final long getPayTime() {
        return payTime;
    }

    public final long getReachTime() {
        return reachTime;
    }

    public final long getUpdateTime() {
        return updateTime;
    }

    public final byte getIsShow() {
        return isShow;
    }

    public final String getRemark() {
        return remark;
    }

    public final String getSummary() {
        return summary;
    }

    public final String getWaiterNickname() {
        return waiterNickname;
    }

    public final String getWaiterUid() {
        return waiterUid;
    }

    public final int getPeople() {
        return people;
    }

}
