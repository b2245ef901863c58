// Stand-in for the app's backend server: each shop's menu, tables and tickets (orders), and the
// /merchant/dish/*, /merchant/table/* and /merchant/order/* calls. Not part of the app.
package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Seeded from the "orders" section. A ticket's updateTime changes with each change to it, and the
 * ticket list pages by updateTime: "after" asks for the newest tickets changed since, "before" for
 * older ones, at most pageSize a call. The menu's version goes up with each change to a dish.
 */
public final class Orders {

	/** What a customer's order QR code holds: this prefix, the order as JSON, this suffix. */
	public static final String QR_PREFIX = "MSPT-ORDER[";
	public static final String QR_SUFFIX = "]";

	private static final String[] INTERNAL = {"dishes", "comment", "waiterComment", "wishMsg", "invoice", "shopId", "feedback"};

	private final Accounts accounts;
	private final int pageSize;
	private final Map<Long, JSONObject> shops = new LinkedHashMap<>();
	private final Map<Long, JSONObject> tickets = new LinkedHashMap<>();
	private long lastTicketId;
	private long lastItemId;
	private long clock;
	/** The "after" of the last menu call, for tests. */
	public long lastMenuAfter = -1;

	Orders(BackendServer server) throws JSONException {
		accounts = server.accounts;
		JSONObject section = server.seed.getJSONObject("orders");
		pageSize = section.getInt("pageSize");
		JSONArray list = section.getJSONArray("shops");
		long now = now();
		for (int i = 0; i < list.length(); i++) {
			JSONObject shop = list.getJSONObject(i);
			shops.put(shop.getLong("shopId"), shop);
			JSONArray seeded = shop.getJSONArray("tickets");
			for (int j = 0; j < seeded.length(); j++) {
				JSONObject t = seeded.getJSONObject(j);
				long time = now - t.getLong("minutesAgo") * 60000L;
				t.remove("minutesAgo");
				t.put("shopId", shop.getLong("shopId")).put("createTime", time).put("updateTime", time)
						.put("payTime", 0L).put("isShow", 1);
				JSONArray items = new JSONArray();
				JSONArray dishes = t.getJSONArray("dishes");
				for (int k = 0; k < dishes.length(); k++) {
					JSONObject d = dishes.getJSONObject(k);
					items.put(item(shop, d.getLong("dishId"), d.getInt("qty"), d.optString("comment")));
				}
				t.put("dishes", items);
				tickets.put(t.getLong("orderDishId"), t);
				lastTicketId = Math.max(lastTicketId, t.getLong("orderDishId"));
			}
		}
		server.handle("/merchant/dish/list", this::dishList);
		server.handle("/merchant/table/list", this::tableList);
		server.handle("/merchant/order/list", this::orderList);
		server.handle("/merchant/order/dishes", this::orderDishes);
		server.handle("/merchant/order/status", this::changeStatus);
		server.handle("/merchant/order/submit", this::submit);
		server.handle("/merchant/order/adddishes", this::addDishes);
		server.handle("/merchant/order/comment", this::comment);
	}

	/** A copy of the ticket with its dishes, or null. */
	public synchronized JSONObject ticket(long id) throws JSONException {
		JSONObject t = tickets.get(id);
		return t == null ? null : new JSONObject(t.toString());
	}

	/** The text of the ticket's order QR code, as the customer's phone shows it. */
	public synchronized String qrText(long id) throws JSONException {
		JSONObject t = tickets.get(id);
		int count = 0;
		for (int i = 0; i < t.getJSONArray("dishes").length(); i++) {
			count += t.getJSONArray("dishes").getJSONObject(i).getInt("qty");
		}
		// a take-away ticket's customer is its receiver and phoneMob
		boolean takeAway = t.getInt("type") == 2;
		JSONObject qr = new JSONObject().put("orderDishId", id).put("status", t.getInt("status"))
				.put("type", t.getInt("type")).put("memberName", t.optString(takeAway ? "receiver" : "memberName"))
				.put("memberTel", t.optString(takeAway ? "phoneMob" : "memberTel")).put("tablenoName", t.optString("tablenoName"))
				.put("people", t.optInt("people")).put("dishCount", count).put("comment", t.optString("comment"));
		return QR_PREFIX + qr + QR_SUFFIX;
	}

	/** Changes a dish's price, as sent (a number, or anything else): the menu gets a new version. */
	public synchronized void updateDish(long shopId, long dishId, Object price) throws JSONException {
		JSONObject shop = shops.get(shopId);
		dish(shop, dishId).put("price", price);
		shop.put("menuVersion", shop.getLong("menuVersion") + 1);
	}

	/** Sets a field of a ticket as it is sent (a number, or anything else), leaving its update time. */
	public synchronized void changeTicket(long id, String key, Object value) throws JSONException {
		tickets.get(id).put(key, value);
	}

	private long now() {
		clock = Math.max(clock + 1, System.currentTimeMillis());
		return clock;
	}

	private static JSONObject dish(JSONObject shop, long dishId) throws JSONException {
		JSONArray types = shop.getJSONArray("types");
		for (int i = 0; i < types.length(); i++) {
			JSONArray dishes = types.getJSONObject(i).getJSONArray("dishes");
			for (int j = 0; j < dishes.length(); j++) {
				if (dishes.getJSONObject(j).getLong("dishId") == dishId) {
					return dishes.getJSONObject(j);
				}
			}
		}
		return null;
	}

	private JSONObject item(JSONObject shop, long dishId, int qty, String comment) throws JSONException {
		JSONObject dish = dish(shop, dishId);
		if (dish == null) {
			return null;
		}
		return new JSONObject().put("itemId", ++lastItemId).put("dishId", dishId)
				.put("dishName", dish.getString("dishName")).put("price", dish.getInt("price")).put("qty", qty)
				.put("comment", comment == null ? "" : comment);
	}

	/** The caller's shop, when the uid/token are valid and the waiter works in the shop asked for. */
	private JSONObject shopFor(JSONObject request) throws JSONException {
		JSONObject waiter = accounts.waiterFor(request);
		if (waiter == null || waiter.getLong("shopId") != request.optLong("shopId", -1)) {
			return null;
		}
		return shops.get(waiter.getLong("shopId"));
	}

	private JSONObject ticketFor(JSONObject shop, JSONObject request) throws JSONException {
		JSONObject t = tickets.get(request.optLong("orderDishId", -1));
		return t != null && t.getLong("shopId") == shop.getLong("shopId") ? t : null;
	}

	private static JSONObject denied() throws JSONException {
		return BackendServer.relogin();
	}

	/** {shopId, after} -> the whole menu, by type, and its version as the new after. */
	private JSONObject dishList(JSONObject request) throws JSONException {
		JSONObject shop = shopFor(request);
		if (shop == null) {
			return denied();
		}
		lastMenuAfter = request.optLong("after", -1);
		return BackendServer.ok().put("after", shop.getLong("menuVersion")).put("shopName", shop.getString("shopName"))
				.put("list", shop.getJSONArray("types"));
	}

	/** {shopId, waiterId} -> the shop's tables. */
	private JSONObject tableList(JSONObject request) throws JSONException {
		JSONObject shop = shopFor(request);
		if (shop == null) {
			return denied();
		}
		return BackendServer.ok().put("list", shop.getJSONArray("tables"));
	}

	/** {shopId, channel, days, after | before} -> one page of tickets, newest change first. */
	private JSONObject orderList(JSONObject request) throws JSONException {
		JSONObject shop = shopFor(request);
		if (shop == null) {
			return denied();
		}
		int channel = request.getInt("channel");
		int days = request.getInt("days");
		boolean newer = request.has("after");
		long cursor = newer ? request.getLong("after") : request.optLong("before", Long.MAX_VALUE);
		long since = days > 0 ? System.currentTimeMillis() - days * 86400000L : 0;
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject t : tickets.values()) {
			long updated = t.getLong("updateTime");
			if (t.getLong("shopId") == shop.getLong("shopId") && t.getInt("type") == channel
					&& t.getLong("createTime") >= since && (newer ? updated > cursor : updated < cursor)) {
				found.add(t);
			}
		}
		found.sort((a, b) -> Long.compare(b.optLong("updateTime"), a.optLong("updateTime")));
		List<JSONObject> page = found.subList(0, Math.min(pageSize, found.size()));
		JSONArray list = new JSONArray();
		for (JSONObject t : page) {
			JSONObject copy = new JSONObject(t.toString());
			for (String key : INTERNAL) {
				copy.remove(key);
			}
			list.put(copy);
		}
		long after = newer ? cursor : request.optLong("after", 0);
		long before = cursor;
		if (!page.isEmpty()) {
			after = Math.max(after, page.get(0).getLong("updateTime"));
			before = page.get(page.size() - 1).getLong("updateTime");
		}
		return BackendServer.ok().put("after", after).put("before", before)
				.put("all", found.size() <= pageSize ? 1 : 0).put("list", list);
	}

	/** {shopId, orderDishId} -> the ticket's dishes and notes. */
	private JSONObject orderDishes(JSONObject request) throws JSONException {
		JSONObject shop = shopFor(request);
		if (shop == null) {
			return denied();
		}
		JSONObject t = ticketFor(shop, request);
		if (t == null) {
			return BackendServer.fail(0, "订单不存在");
		}
		JSONObject reply = BackendServer.ok().put("type", t.getInt("type")).put("dishList", t.getJSONArray("dishes"));
		if (t.getInt("type") == 2) {
			reply.put("contactInfo", new JSONObject().put("invoice", t.optString("invoice")));
		} else {
			reply.put("comment", t.optString("comment")).put("waiterComment", t.optString("waiterComment"))
					.put("people", t.optInt("people"));
		}
		return reply;
	}

	private static boolean closed(JSONObject t) throws JSONException {
		return t.getInt("status") >= 4;
	}

	/** {shopId, orderDishId, status}: a finished ticket can't change, and statuses run 0..5. */
	private JSONObject changeStatus(JSONObject request) throws JSONException {
		JSONObject shop = shopFor(request);
		if (shop == null) {
			return denied();
		}
		JSONObject t = ticketFor(shop, request);
		int status = request.optInt("status", -1);
		if (t == null) {
			return BackendServer.fail(0, "订单不存在");
		}
		if (status < 0 || status > 5) {
			return BackendServer.fail(2, "订单状态错误");
		}
		if (closed(t)) {
			return BackendServer.fail(3, "订单已结束");
		}
		t.put("status", status).put("updateTime", now());
		if (status == 5) {
			t.put("payTime", t.getLong("updateTime"));
		}
		return BackendServer.ok();
	}

	/** The dishes of a request, or null when one is not on the menu or has no quantity. */
	private JSONArray items(JSONObject shop, JSONArray list) throws JSONException {
		JSONArray items = new JSONArray();
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject d = list.getJSONObject(i);
			int qty = d.optInt("qty");
			if (qty <= 0) {
				continue;
			}
			JSONObject item = item(shop, d.optLong("dishId", -1), qty, d.optString("comment"));
			if (item == null) {
				return null;
			}
			items.put(item);
		}
		return items;
	}

	private void setTable(JSONObject shop, JSONObject t, JSONObject request) throws JSONException {
		long tableId = request.optLong("tablenoId", 0);
		JSONArray tables = shop.getJSONArray("tables");
		for (int i = 0; i < tables.length(); i++) {
			if (tables.getJSONObject(i).getLong("tablenoId") == tableId) {
				t.put("tablenoId", tableId).put("tablenoName", tables.getJSONObject(i).getString("tablenoName"));
			}
		}
		if (request.optInt("people") > 0) {
			t.put("people", request.getInt("people"));
		}
	}

	/** {shopId, orderDishId, tablenoId, people, waiterComment, status, dishList}: replaces the dishes. */
	private JSONObject submit(JSONObject request) throws JSONException {
		JSONObject shop = shopFor(request);
		if (shop == null) {
			return denied();
		}
		JSONObject t = ticketFor(shop, request);
		if (t == null) {
			return BackendServer.fail(0, "订单不存在");
		}
		if (closed(t)) {
			return BackendServer.fail(3, "订单已结束");
		}
		JSONArray items = items(shop, request.optJSONArray("dishList"));
		if (items == null || items.length() == 0) {
			return BackendServer.fail(4, "订单没有菜品");
		}
		setTable(shop, t, request);
		t.put("dishes", items).put("waiterComment", request.optString("waiterComment"))
				.put("status", request.optInt("status", t.getInt("status"))).put("updateTime", now());
		return BackendServer.ok();
	}

	/**
	 * {shopId, orderDishId, tablenoId, people, wishMsg, wishInvoice, status, dishList}: adds the dishes
	 * to the open ticket orderDishId, or to a new dine-in ticket when it is -1.
	 */
	private JSONObject addDishes(JSONObject request) throws JSONException {
		JSONObject shop = shopFor(request);
		if (shop == null) {
			return denied();
		}
		JSONArray items = items(shop, request.optJSONArray("dishList"));
		if (items == null || items.length() == 0) {
			return BackendServer.fail(4, "订单没有菜品");
		}
		JSONObject t;
		if (request.optLong("orderDishId", -1) == -1) {
			if (request.optLong("tablenoId", 0) == 0) {
				return BackendServer.fail(5, "请选择桌号");
			}
			JSONObject waiter = accounts.waiterFor(request);
			long time = now();
			t = new JSONObject().put("orderDishId", ++lastTicketId).put("shopId", shop.getLong("shopId")).put("type", 1)
					.put("memberName", "").put("memberTel", "").put("waiterUid", waiter.getString("uid"))
					.put("waiterNickname", waiter.getString("nickname")).put("createTime", time).put("payTime", 0L)
					.put("isShow", 1).put("people", 0).put("dishes", new JSONArray());
			tickets.put(t.getLong("orderDishId"), t);
		} else {
			t = ticketFor(shop, request);
			if (t == null) {
				return BackendServer.fail(0, "订单不存在");
			}
			if (closed(t)) {
				return BackendServer.fail(3, "订单已结束");
			}
		}
		setTable(shop, t, request);
		for (int i = 0; i < items.length(); i++) {
			t.getJSONArray("dishes").put(items.get(i));
		}
		t.put("wishMsg", request.optString("wishMsg")).put("waiterComment", request.optString("wishInvoice"))
				.put("invoice", request.optString("wishInvoice")).put("updateTime", now());
		if (request.has("status")) {
			t.put("status", Math.max(request.getInt("status"), t.optInt("status")));
		}
		return BackendServer.ok().put("orderDishId", t.getLong("orderDishId"));
	}

	/** {shopId, orderDishId, comment}: kept as feedback; result 1 when the ticket is the shop's, else 0. */
	private JSONObject comment(JSONObject request) throws JSONException {
		JSONObject shop = shopFor(request);
		if (shop == null) {
			return denied();
		}
		JSONObject t = ticketFor(shop, request);
		if (t == null) {
			return BackendServer.fail(0, "订单不存在");
		}
		t.put("feedback", request.optString("comment"));
		return BackendServer.ok();
	}
}
