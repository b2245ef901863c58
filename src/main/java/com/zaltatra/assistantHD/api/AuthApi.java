/*
 * Wraps the account calls to the backend. Each public method packs its arguments into a JSONObject
 * under the keys the server expects. It then hands that object to the private post helper with a
 * fixed path, and returns whatever JsonHttpClient.postJson gives back. All methods are static and
 * keep no state between calls. Only changePassword and bindShop send a uid and token, and bindShop
 * reads them from AppSession, so it needs a saved login.
 */
package com.zaltatra.assistantHD.api;

import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.core.network.JsonHttpClient;
import com.zaltatra.core.utils.PathUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号相关接口: 登录, 验证码, 注册, 重置/修改密码, 绑定店铺. 每个方法返回服务器的json
 */
public final class AuthApi {

	/**
	 * Created eagerly; because every method is static, the instance carries no state of its own.
	 */
	private static AuthApi instance = new AuthApi();
	
	public static AuthApi getInstance() {
		return instance;
	}
	
	/**
	 * 登录, 成功时返回waiterInfo
	 * 
	 * @throws JSONException 
	 */
	public static JSONObject login(String phone, String pwd) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("phone", phone);
		json.put("pwd", pwd);
		return post("/merchant/user/login", json, false);
	}
	
	/**
	 * 找回密码时发送验证码 (手机号须已注册)
	 * 
	 * @throws JSONException 
	 */
	public static JSONObject sendVerifyCode(String phone) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("phone", phone);
		return post("/merchant/user/sendcode", json, false);
	}
	
	/**
	 * 注册时发送验证码 (手机号须未注册)
	 * 
	 * @throws JSONException 
	 */
	public static JSONObject sendRegisterCode(String phone) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("phone", phone);
		return post("/merchant/user/sendregcode", json, false);
	}
	
	/**
	 * 注册, shopCode为空时不绑定店铺
	 * 
	 * @throws JSONException 
	 */
	public static JSONObject register(String mobile, String code, String pwd, String shopCode, String nickname) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("mobile", mobile);
		json.put("code", code);
		json.put("pwd", pwd);
		// JSONObject.put with a null value removes the key, so a null shopCode is simply not sent,
		// while an empty one is sent as "".
		json.put("shopCode", shopCode);
		json.put("nickname", nickname);
		return post("/merchant/user/register", json, false);
	}
	
	/**
	 * 用验证码重置密码
	 * 
	 * @throws JSONException 
	 */
	public static JSONObject resetPassword(String phone, String newPwd, String code) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("phone", phone);
		// The new password goes under the same key pwd that login uses.
		json.put("pwd", newPwd);
		json.put("code", code);
		return post("/merchant/user/resetpwd", json, false);
	}
	
	/**
	 * 修改密码
	 * 
	 * @throws JSONException 
	 */
	public static JSONObject changePassword(String uid, String token, String oldPwd, String newPwd) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("uid", uid);
		json.put("token", token);
		json.put("oldPwd", oldPwd);
		json.put("newPwd", newPwd);
		return post("/merchant/user/changepwd", json, true);
	}
	
	/**
	 * 当前登录的账号绑定店铺
	 * 
	 * @throws JSONException 
	 */
	public static JSONObject bindShop(String shopCode) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("shopCode", shopCode);
		// Read from the stored session; before saveLoginInfo has run, both are empty strings.
		json.put("uid", AppSession.getUid());
		json.put("token", AppSession.getToken());
		return post("/merchant/user/bindshop", json, true);
	}
	
	/**
	 * The flag is false for each call made without uid and token, and true for the two that send
	 * them.
	 */
	private static JSONObject post(String path, JSONObject json, boolean flag) {
		// The base and the path are joined as they are, so each path passed in starts with a
		// slash.
		return JsonHttpClient.getInstance().postJson(PathUtils.getDataDir() + path, json, flag);
	}
}
