// Stand-in for the app's backend server: waiter accounts, shops and SMS codes, and the
// /merchant/user/* calls. Not part of the app.
package stub.server;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Waiters (by phone) and shops (by id), seeded from the "waiters" and "shops" sections, and the
 * last SMS code "sent" to each phone. Login issues a new token, so the previous one expires.
 */
final class Accounts {

	private final Map<String, JSONObject> waiters = new LinkedHashMap<>();
	private final Map<Long, JSONObject> shops = new LinkedHashMap<>();
	private final Map<String, String> codes = new HashMap<>();
	private final Random random = new Random();
	private final BackendServer server;
	private long lastUid;

	Accounts(BackendServer server) throws JSONException {
		this.server = server;
		JSONArray list = server.seed.getJSONArray("shops");
		for (int i = 0; i < list.length(); i++) {
			JSONObject shop = list.getJSONObject(i);
			shops.put(shop.getLong("id"), shop);
		}
		list = server.seed.getJSONArray("waiters");
		for (int i = 0; i < list.length(); i++) {
			JSONObject waiter = list.getJSONObject(i);
			waiters.put(waiter.getString("phone"), waiter);
			lastUid = Math.max(lastUid, waiter.getLong("uid"));
		}
		server.handle("/merchant/user/login", this::login);
		server.handle("/merchant/user/sendcode", this::sendCode);
		server.handle("/merchant/user/sendregcode", this::sendRegCode);
		server.handle("/merchant/user/register", this::register);
		server.handle("/merchant/user/resetpwd", this::resetPwd);
		server.handle("/merchant/user/changepwd", this::changePwd);
		server.handle("/merchant/user/bindshop", this::bindShop);
	}

	/** The waiter whose "uid" and "token" the request carries, or null. */
	JSONObject waiterFor(JSONObject request) throws JSONException {
		for (JSONObject waiter : waiters.values()) {
			if (waiter.getString("uid").equals(request.optString("uid"))
					&& waiter.getString("token").equals(request.optString("token"))) {
				return waiter;
			}
		}
		return null;
	}

	String lastCode(String phone) {
		return codes.get(phone);
	}

	private static String newToken() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	private JSONObject shopByCode(String code) throws JSONException {
		for (JSONObject shop : shops.values()) {
			if (shop.getString("code").equals(code)) {
				return shop;
			}
		}
		return null;
	}

	/** {phone, pwd} -> waiterInfo with the waiter's shop (shopId 0 and empty fields if none). */
	private JSONObject login(JSONObject request) throws JSONException {
		JSONObject waiter = waiters.get(request.optString("phone"));
		if (waiter == null || !waiter.getString("password").equals(request.optString("pwd"))) {
			return BackendServer.fail(0, "手机号或密码错误");
		}
		waiter.put("token", newToken());
		JSONObject shop = shops.get(waiter.getLong("shopId"));
		JSONObject info = new JSONObject()
				.put("uid", waiter.getString("uid"))
				.put("token", waiter.getString("token"))
				.put("nickname", waiter.getString("nickname"))
				.put("type", waiter.getInt("type"))
				.put("shopId", shop == null ? 0L : shop.getLong("id"))
				.put("shopCode", shop == null ? "" : shop.getString("code"))
				.put("shopName", shop == null ? "" : shop.getString("name"))
				.put("shopType", shop == null ? "" : shop.getString("type"))
				.put("shopComment", shop == null ? "" : shop.getString("comment"))
				.put("shopThumb", shop == null ? "" : shop.getString("thumb"))
				.put("shopCategory", shop == null ? 0 : shop.getInt("category"));
		return BackendServer.ok().put("waiterInfo", info);
	}

	/** {phone}: a code for a registered phone (forgotten password) or a member's (profile edit). */
	private JSONObject sendCode(JSONObject request) throws JSONException {
		String phone = request.optString("phone");
		if (!waiters.containsKey(phone) && !server.members.isMember(phone)) {
			return BackendServer.fail(0, "该手机号未注册");
		}
		return send(phone);
	}

	/** {phone}: a code for a phone that is not registered yet. */
	private JSONObject sendRegCode(JSONObject request) throws JSONException {
		String phone = request.optString("phone");
		if (phone.isEmpty()) {
			return BackendServer.fail(0, "手机号不能为空");
		}
		if (waiters.containsKey(phone)) {
			return BackendServer.fail(0, "该手机号已注册");
		}
		return send(phone);
	}

	private JSONObject send(String phone) throws JSONException {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, code);
		System.out.println("SMS code for " + phone + ": " + code);
		return BackendServer.ok();
	}

	/** True when the code is the last one sent to the phone; a matching code is used up. */
	boolean useCode(String phone, String code) {
		if (!code.equals(codes.get(phone))) {
			return false;
		}
		codes.remove(phone);
		return true;
	}

	/** {mobile, code, pwd, shopCode, nickname}: a new waiter, in the shop if shopCode is given. */
	private JSONObject register(JSONObject request) throws JSONException {
		String phone = request.optString("mobile");
		String shopCode = request.optString("shopCode");
		JSONObject shop = shopByCode(shopCode);
		if (waiters.containsKey(phone)) {
			return BackendServer.fail(0, "该手机号已注册");
		}
		if (!shopCode.isEmpty() && shop == null) {
			return BackendServer.fail(0, "店铺编号不存在");
		}
		if (!useCode(phone, request.optString("code"))) {
			return BackendServer.fail(0, "验证码错误");
		}
		waiters.put(phone, new JSONObject()
				.put("phone", phone)
				.put("password", request.optString("pwd"))
				.put("nickname", request.optString("nickname"))
				.put("uid", String.valueOf(++lastUid))
				.put("token", newToken())
				.put("type", 0)
				.put("shopId", shop == null ? 0L : shop.getLong("id")));
		return BackendServer.ok();
	}

	/** {phone, pwd, code}: sets the password of a registered phone. */
	private JSONObject resetPwd(JSONObject request) throws JSONException {
		String phone = request.optString("phone");
		JSONObject waiter = waiters.get(phone);
		if (waiter == null) {
			return BackendServer.fail(0, "该手机号未注册");
		}
		if (!useCode(phone, request.optString("code"))) {
			return BackendServer.fail(0, "验证码错误");
		}
		waiter.put("password", request.optString("pwd"));
		return BackendServer.ok();
	}

	/** {uid, token, oldPwd, newPwd}. */
	private JSONObject changePwd(JSONObject request) throws JSONException {
		JSONObject waiter = waiterFor(request);
		if (waiter == null) {
			return BackendServer.relogin();
		}
		if (!waiter.getString("password").equals(request.optString("oldPwd"))) {
			return BackendServer.fail(0, "原密码错误");
		}
		waiter.put("password", request.optString("newPwd"));
		return BackendServer.ok();
	}

	/** {shopCode, uid, token}: moves the waiter to the shop with that code. */
	private JSONObject bindShop(JSONObject request) throws JSONException {
		JSONObject waiter = waiterFor(request);
		if (waiter == null) {
			return BackendServer.relogin();
		}
		JSONObject shop = shopByCode(request.optString("shopCode"));
		if (shop == null) {
			return BackendServer.fail(0, "店铺编号不存在");
		}
		waiter.put("shopId", shop.getLong("id"));
		return BackendServer.ok();
	}
}
