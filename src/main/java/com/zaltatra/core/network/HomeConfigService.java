/*
 * Requests the home-page configuration for a city id by posting {"city": id} to the gethomeconfig
 * path under the data directory, without the uid parameter, and returns the parsed reply.
 */
package com.zaltatra.core.network;

import com.zaltatra.core.utils.PathUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class HomeConfigService {
	
	private static HomeConfigService instance = new HomeConfigService();
	
	public static HomeConfigService getInstance() {
		return instance;
	}
	
	/**
	 * 获取首页列表, 返回json串
	 * 
	 * @throws JSONException
	 */
	public static JSONObject getHomeConfig(int city) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("city", city);
		
		return JsonHttpClient.getInstance().postJson(PathUtils.getDataDir()
				+ "/merchant/system/gethomeconfig", json, false);
	}
}
