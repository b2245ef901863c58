/*
 * Value object for a city: id, name, longitude and latitude. It is built from explicit values or
 * from a JSON object, and it has no setters, so its fields are fixed once constructed. It is
 * Serializable and also exposes the content URI and MIME types for the hot_city table.
 */
package com.zaltatra.core.model;

import android.net.Uri;
import android.provider.BaseColumns;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class HotCity implements BaseColumns, Serializable {
		
		public static final Uri CONTENT_URI = Uri.parse("content://com.zaltatra.assistantHD/hot_city");

		public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/"
				+ HotCity.class.getName();
		public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/"
				+ HotCity.class.getName();
	
		/**
		 * 城市id
		 */
		private long cityId;
		
		/**
		 *  城市名字
		 */
		private String cityName;
		
		/**
		 * 城市的经度
		 */
	    private double lon;
	    
	    /**
	     * 城市的纬度
	     */
	    private double lat;
	    
	    /**
	     * Leaves the id and coordinates at 0 and the name null.
	     */
	    public HotCity() {
	    	
	    }
	    
	    public HotCity(long cityId, String cityName, double lon, double lat) {
	    	this.cityId = cityId;
	    	this.cityName = cityName;
	    	this.lon = lon;
	    	this.lat = lat;
	    }
	    
	    /**
	     * All four keys must be present and convertible. Otherwise the getter throws JSONException
	     * and no object is produced.
	     */
	    public HotCity(JSONObject cityJson) throws JSONException {
	    	this.cityId = cityJson.getLong("cityId");
	    	this.cityName = cityJson.getString("cityName");
	    	this.lon = cityJson.getDouble("lon");
	    	this.lat = cityJson.getDouble("lat");
	    }
	    

		public long getCityId() {
			return this.cityId;
		}

		public String getCityName() {
			return this.cityName;
		}

		public double getLon() {
			return this.lon;
		}

		public double getLat() {
			return this.lat;
		}
	    
	    
}
