/*
 * Requests the city list by posting {"status":1} to the getcity path under the data directory with
 * the uid parameter set, and returns the parsed reply.
 */
package com.zaltatra.core.network;

import com.zaltatra.core.utils.PathUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class CityService {

	private static CityService instance = new CityService();
	
	public static CityService getInstance() {
		return instance;
	}
	
	/**
	 * 获取城市列表, 返回json串
	 * 
	 * @throws JSONException 
	 */
	public static JSONObject getCityList() throws JSONException {
		JSONObject json = new JSONObject();
		
		json.put("status", 1);
		
		return JsonHttpClient.getInstance().postJson(PathUtils.getDataDir()
				+ "/merchant/system/getcity", json, true);
	}
}
