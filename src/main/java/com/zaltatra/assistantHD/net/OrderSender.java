/*
 * Builds each merchant request as a JSON object that starts from request(), which puts uid, token
 * and the given shopId. Each call then adds its own keys and posts the object through post() to
 * the data directory path plus a fixed endpoint. The singleton holds no state, and session values
 * are read from AppSession at call time.
 */
package com.zaltatra.assistantHD.net;

import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.core.network.JsonHttpClient;
import com.zaltatra.core.utils.PathUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单相关接口: 菜单, 桌号, 订单列表与明细, 下单, 增菜, 改状态, 评价. 每个方法返回服务器的json,
 * 每个请求都带上当前登录的uid和token
 */
public final class OrderSender {

	/**
	 * Created eagerly when the class loads; getInstance returns this object.
	 */
	private static OrderSender instance = new OrderSender();

	public static OrderSender getInstance() {
		return instance;
	}

	/** 评价订单 */
	public JSONObject commentOrder(long ticketId, String text, String shopId, String waiterId) throws JSONException {
		JSONObject json = request(shopId);
		json.put("waiterId", waiterId);
		// The ticket id travels under the orderDishId key in each call that takes one.
		json.put("orderDishId", ticketId);
		json.put("comment", text);
		return post("/merchant/order/comment", json);
	}

	/** 更新订单状态 */
	public JSONObject changeOrderStatus(String shopId, long ticketId, int status) throws JSONException {
		JSONObject json = request(shopId);
		json.put("orderDishId", ticketId);
		json.put("status", status);
		return post("/merchant/order/status", json);
	}

	/** 提交订单: 订单的菜品换成dishList, 状态换成status */
	public JSONObject submitOrder(String shopId, long ticketId, long tableNoId, int peopleNum, String wishMsg,
			int status, JSONArray dishList) throws JSONException {
		JSONObject json = request(shopId);
		json.put("orderDishId", ticketId);
		json.put("tablenoId", tableNoId);
		json.put("people", peopleNum);
		// submitOrder sends the remark as waiterComment, while addDishes sends it as wishMsg
		// together with wishInvoice.
		json.put("waiterComment", wishMsg);
		json.put("status", status);
		json.put("dishList", dishList);
		return post("/merchant/order/submit", json);
	}

	/** 增菜: ticketId为-1时新建订单, 返回orderDishId */
	public JSONObject addDishes(String shopId, long ticketId, long tableNoId, int peopleNum, String wishMsg,
			String wishInvoice, int status, JSONArray dishList) throws JSONException {
		JSONObject json = request(shopId);
		json.put("orderDishId", ticketId);
		json.put("tablenoId", tableNoId);
		json.put("people", peopleNum);
		json.put("wishMsg", wishMsg);
		json.put("wishInvoice", wishInvoice);
		json.put("status", status);
		json.put("dishList", dishList);
		return post("/merchant/order/adddishes", json);
	}

	/** 菜单: after为上次同步得到的版本 */
	public JSONObject fetchDishes(long after) throws JSONException {
		// Unlike the other calls, the shop id comes from the session, not from a parameter.
		JSONObject json = request(String.valueOf(AppSession.getShopId()));
		json.put("after", after);
		return post("/merchant/dish/list", json);
	}

	/** 订单明细 */
	public JSONObject fetchOrderDishes(String shopId, long ticketId) throws JSONException {
		JSONObject json = request(shopId);
		json.put("orderDishId", ticketId);
		return post("/merchant/order/dishes", json);
	}

	/** 桌号列表 */
	public JSONObject fetchTableList(String shopId, String waiterId) throws JSONException {
		JSONObject json = request(shopId);
		json.put("waiterId", waiterId);
		return post("/merchant/table/list", json);
	}

	/** 订单列表: channel 1堂食 2外卖, days天以内; after/before为-1时不发送 */
	public JSONObject fetchTickets(String shopId, String waiterId, int channel, int days, long after, long before)
			throws JSONException {
		JSONObject json = request(shopId);
		json.put("waiterId", waiterId);
		json.put("channel", channel);
		json.put("days", days);
		// A -1 bound leaves its key out entirely; for example, after 5000 with before -1 puts only
		// after.
		if (after != -1) {
			json.put("after", after);
		}
		if (before != -1) {
			json.put("before", before);
		}
		return post("/merchant/order/list", json);
	}

	private static JSONObject request(String shopId) throws JSONException {
		JSONObject json = new JSONObject();
		// These are read at each call, so requests made after a new login carry the new uid and
		// token.
		json.put("uid", AppSession.getUid());
		json.put("token", AppSession.getToken());
		json.put("shopId", shopId);
		return json;
	}

	private static JSONObject post(String path, JSONObject json) {
		// The URL is the data directory prefix followed by the endpoint path, and the caller's
		// JSON object is the body.
		return JsonHttpClient.getInstance().postJson(PathUtils.getDataDir() + path, json, true);
	}
}
