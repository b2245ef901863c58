// Stand-in for the app's backend server: orders being paid, the shop's payment records, IC cards
// and the UnionPay order data, and the /merchant/pay/* calls. Not part of the app.
package stub.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An order is posted by its orderDishId (print order), then paid: by the cashier's confirmation
 * (cash, other, card terminal, IC card, UnionPay), or by the customer's wallet (QR code, barcode),
 * which the pay query reports. A paid order becomes a payment record of the shop; its outTradeNo
 * is its orderDishId. Amounts are in cents in calls and in yuan ("12.50") in records.
 */
final class Payments {

	/** Records a list page holds. */
	static final int PAGE_SIZE = 10;

	private final BackendServer server;
	private final Map<Long, JSONObject> orders = new LinkedHashMap<>();
	private final List<JSONObject> records = new ArrayList<>();
	private final Map<String, JSONObject> icCards = new LinkedHashMap<>();
	private final JSONObject unionPay;
	private long lastId;

	Payments(BackendServer server) throws JSONException {
		this.server = server;
		long now = System.currentTimeMillis();
		JSONArray list = server.seed.getJSONArray("payments");
		for (int i = 0; i < list.length(); i++) {
			JSONObject seed = list.getJSONObject(i);
			long time = now - seed.getLong("minutesAgo") * 60000L;
			long id = ++lastId;
			records.add(new JSONObject().put("id", id).put("shopId", seed.getLong("shopId"))
					.put("userId", 0).put("userTel", seed.getString("userTel")).put("userName", seed.getString("userName"))
					.put("tradeNo", "T" + id).put("subject", "消费").put("payType", seed.getInt("payType"))
					.put("priceTotal", seed.getString("priceTotal")).put("status", seed.getInt("status"))
					.put("createTime", time).put("updateTime", time).put("outTradeNo", String.valueOf(time)));
		}
		list = server.seed.getJSONArray("icCards");
		for (int i = 0; i < list.length(); i++) {
			JSONObject card = list.getJSONObject(i);
			icCards.put(card.getString("cardId"), card.put("cents", card.getLong("balance") * 100));
		}
		unionPay = server.seed.getJSONObject("unionPay");
		server.handle("/merchant/pay/printorder", this::printOrder);
		server.handle("/merchant/pay/confirm", this::confirm);
		server.handle("/merchant/pay/query", this::query);
		server.handle("/merchant/pay/list", this::list);
		server.handle("/merchant/pay/detail", this::detail);
		server.handle("/merchant/pay/refund", this::refund);
	}

	static String yuan(long cents) {
		return String.format("%d.%02d", cents / 100, cents % 100);
	}

	static long cents(String yuan) {
		return Math.round(Double.parseDouble(yuan) * 100);
	}

	/** The paid records whose member phone is the mobile, in the shop. */
	List<JSONObject> recordsOf(long shopId, String mobile) throws JSONException {
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject record : records) {
			if (record.getLong("shopId") == shopId && record.getString("userTel").equals(mobile)
					&& record.getInt("status") == 1) {
				found.add(record);
			}
		}
		return found;
	}

	/** The customer's wallet pays the order whose QR code it scanned; false if there is none to pay. */
	boolean payQrCode(String qrcode) throws JSONException {
		String no = qrcode.substring(qrcode.lastIndexOf('=') + 1);
		JSONObject order = orders.get(Long.parseLong(no));
		if (order == null || order.getInt("status") != 0 || !qrcode.equals(order.optString("qrcode"))) {
			return false;
		}
		markPaid(order);
		return true;
	}

	/** An Alipay (7) or WeChat (12) payment code: 18 digits, starting 25-30 or 10-15. */
	static boolean validPaymentCode(int type, String code) {
		if (code == null || !code.matches("\\d{18}")) {
			return false;
		}
		int prefix = Integer.parseInt(code.substring(0, 2));
		return type == 7 ? prefix >= 25 && prefix <= 30 : prefix >= 10 && prefix <= 15;
	}

	/** Why the coupon cannot go with an order of this many cents, or null if it can. */
	private String couponRefusal(String sn, long fee) throws JSONException {
		if (sn.isEmpty()) {
			return null;
		}
		// fee is after the coupon's discount; the coupon's minimum holds for the bill before it
		return server.members.couponRefusal(sn, fee + server.members.couponValue(sn));
	}

	/**
	 * {uid, token, shopId, orderDishId, signType, totalFee, mobile?, couponSn?, subject, body,
	 * dynamicid?}: posts the order. The reply carries what the pay type goes on with.
	 */
	private JSONObject printOrder(JSONObject request) throws JSONException {
		JSONObject waiter = server.accounts.waiterFor(request);
		if (waiter == null) {
			return BackendServer.relogin();
		}
		int type = request.getInt("signType");
		long fee = request.getLong("totalFee");
		long orderDishId = request.getLong("orderDishId");
		String no = String.valueOf(orderDishId);
		if (fee <= 0) {
			return BackendServer.fail(0, "收款金额必须大于0");
		}
		String refusal = couponRefusal(request.optString("couponSn"), fee);
		if (refusal != null) {
			return BackendServer.fail(0, refusal);
		}
		JSONObject order = newOrder(request, waiter);
		JSONObject reply = BackendServer.ok();
		switch (type) {
		case 4:
		case 14:
			break;
		case 5:
			order.put("transid", no);
			reply.put("transid", "A" + no);
			break;
		case 6:
		case 9:
			order.put("qrcode", server.getBaseUrl() + "/wallet/pay?outTradeNo=" + no);
			reply.put("qrcode", order.getString("qrcode"));
			break;
		case 7:
		case 12:
			if (!validPaymentCode(type, request.optString("dynamicid"))) {
				return BackendServer.fail(0, "付款码无效");
			}
			// the wallet of the code's owner pays at once
			orders.put(orderDishId, order);
			markPaid(order);
			return reply.put("outTradeNo", no);
		case 11:
			String amount = String.valueOf(fee);
			String signed = "amount=" + amount + "&appAccessKeyId=" + unionPay.getString("appAccessKeyId")
					+ "&currency=" + unionPay.getString("currency") + "&extOrderNo=" + no + "&mrchNo="
					+ unionPay.getString("mrchNo") + "&orderWay=1";
			reply.put("amount", amount).put("mrchNo", unionPay.getString("mrchNo"))
					.put("appAccessKeyId", unionPay.getString("appAccessKeyId"))
					.put("currency", unionPay.getString("currency")).put("extOrderNo", no)
					.put("signData", sign(signed, unionPay.getString("appSecret")))
					.put("uniPublicKey", unionPay.getString("appPublicKey"));
			break;
		default:
			return BackendServer.fail(0, "不支持的支付方式");
		}
		orders.put(orderDishId, order);
		return reply;
	}

	/** The keyed digest of a consume request: Base64 of SHA-1 over the request string and the secret. */
	static String sign(String data, String secret) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1")
					.digest((data + "&key=" + secret).getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(digest);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private JSONObject newOrder(JSONObject request, JSONObject waiter) throws JSONException {
		return new JSONObject().put("orderDishId", request.getLong("orderDishId"))
				.put("shopId", waiter.getLong("shopId")).put("uid", waiter.getString("uid"))
				.put("signType", request.getInt("signType")).put("totalFee", request.getLong("totalFee"))
				.put("mobile", request.optString("mobile")).put("couponSn", request.optString("couponSn"))
				.put("subject", request.optString("subject")).put("status", 0)
				.put("createTime", System.currentTimeMillis());
	}

	/** The order is paid: its coupon is used up and it becomes a payment record. */
	private void markPaid(JSONObject order) throws JSONException {
		long now = System.currentTimeMillis();
		order.put("status", 1).put("payTime", now);
		String sn = order.optString("couponSn");
		if (!sn.isEmpty()) {
			server.members.useCoupon(sn);
		}
		String mobile = order.optString("mobile");
		long id = ++lastId;
		order.put("recordId", id);
		records.add(new JSONObject().put("id", id).put("shopId", order.getLong("shopId"))
				.put("userId", Long.parseLong(order.getString("uid"))).put("userTel", mobile)
				.put("userName", server.members.nameOf(mobile)).put("tradeNo", "T" + id)
				.put("subject", order.optString("subject")).put("payType", order.getInt("signType"))
				.put("priceTotal", yuan(order.getLong("totalFee"))).put("status", 1)
				.put("createTime", now).put("updateTime", now)
				.put("outTradeNo", String.valueOf(order.getLong("orderDishId"))));
	}

	/**
	 * {same as print order, transId? (5), cardid? (10)}: the cashier took the money. An order the
	 * server has not seen (IC card, or one sent again) is posted here.
	 */
	private JSONObject confirm(JSONObject request) throws JSONException {
		JSONObject waiter = server.accounts.waiterFor(request);
		if (waiter == null) {
			return BackendServer.relogin();
		}
		int type = request.getInt("signType");
		long orderDishId = request.getLong("orderDishId");
		JSONObject order = orders.get(orderDishId);
		if (order != null && order.getInt("status") == 1) {
			return BackendServer.ok();
		}
		if (order == null) {
			String refusal = couponRefusal(request.optString("couponSn"), request.getLong("totalFee"));
			if (refusal != null) {
				return BackendServer.fail(0, refusal);
			}
			order = newOrder(request, waiter);
		}
		JSONObject reply = BackendServer.ok();
		if (type == 5 && !order.optString("transid").equals(request.optString("transId"))) {
			return BackendServer.fail(0, "交易号不符");
		}
		if (type == 10) {
			JSONObject card = icCards.get(request.optString("cardid"));
			long fee = order.getLong("totalFee");
			if (card == null || card.getLong("shopId") != waiter.getLong("shopId")) {
				return BackendServer.fail(0, "卡号不存在");
			}
			long balance = card.getLong("cents");
			if (balance < fee) {
				return BackendServer.fail(0, "卡内余额不足");
			}
			card.put("cents", balance - fee);
			reply.put("feeremain", yuan(balance - fee));
		}
		orders.put(orderDishId, order);
		markPaid(order);
		return reply;
	}

	/** {outTradeNo, type}: result 1 once the order is paid. */
	private JSONObject query(JSONObject request) throws JSONException {
		if (server.accounts.waiterFor(request) == null) {
			return BackendServer.relogin();
		}
		JSONObject order = orders.get(Long.parseLong(request.getString("outTradeNo")));
		if (order == null) {
			return BackendServer.fail(0, "订单不存在");
		}
		return order.getInt("status") == 1 ? BackendServer.ok() : BackendServer.fail(0, "等待用户付款");
	}

	/** Sets a field of a record as it is sent (a number, or anything else). */
	synchronized void changeRecord(long id, String key, Object value) throws JSONException {
		for (JSONObject record : records) {
			if (record.getLong("id") == id) {
				record.put(key, value);
			}
		}
	}

	/** The shop's records of the last days, newest first. */
	private List<JSONObject> shopRecords(JSONObject waiter, int days) throws JSONException {
		long since = System.currentTimeMillis() - days * 86400000L;
		List<JSONObject> found = new ArrayList<>();
		for (int i = records.size() - 1; i >= 0; i--) {
			JSONObject record = records.get(i);
			if (record.getLong("shopId") == waiter.getLong("shopId") && record.getLong("createTime") >= since) {
				found.add(record);
			}
		}
		return found;
	}

	/**
	 * {days, before?, after?}: the newest page, or with before the page older than that id. after
	 * is the newest id, before the oldest id sent, all 1 when no older record is left.
	 */
	private JSONObject list(JSONObject request) throws JSONException {
		JSONObject waiter = server.accounts.waiterFor(request);
		if (waiter == null) {
			return BackendServer.relogin();
		}
		List<JSONObject> all = shopRecords(waiter, request.optInt("days", 1));
		long before = request.optLong("before", 0);
		List<JSONObject> older = new ArrayList<>();
		for (JSONObject record : all) {
			if (before <= 0 || record.getLong("id") < before) {
				older.add(record);
			}
		}
		JSONArray page = new JSONArray();
		for (int i = 0; i < older.size() && i < PAGE_SIZE; i++) {
			JSONObject record = new JSONObject(older.get(i).toString());
			record.remove("shopId");
			page.put(record);
		}
		long newest = all.isEmpty() ? request.optLong("after", 1) : all.get(0).getLong("id");
		long oldest = page.length() == 0 ? before : page.getJSONObject(page.length() - 1).getLong("id");
		return BackendServer.ok().put("list", page).put("after", newest).put("before", oldest)
				.put("all", older.size() <= PAGE_SIZE ? 1 : 0);
	}

	private JSONObject recordOf(JSONObject waiter, String id) throws JSONException {
		for (JSONObject record : records) {
			if (String.valueOf(record.getLong("id")).equals(id) && record.getLong("shopId") == waiter.getLong("shopId")) {
				return record;
			}
		}
		return null;
	}

	/** {id}: one record of the shop. */
	private JSONObject detail(JSONObject request) throws JSONException {
		JSONObject waiter = server.accounts.waiterFor(request);
		if (waiter == null) {
			return BackendServer.relogin();
		}
		JSONObject record = recordOf(waiter, request.optString("id"));
		if (record == null) {
			return BackendServer.fail(0, "支付记录不存在");
		}
		JSONObject detail = new JSONObject(record.toString()).put("payTime", record.getLong("createTime"));
		return BackendServer.ok().put("detail", detail);
	}

	/** {id, pwd}: refunds a paid record taken by the shop; the waiter's password authorises it. */
	private JSONObject refund(JSONObject request) throws JSONException {
		JSONObject waiter = server.accounts.waiterFor(request);
		if (waiter == null) {
			return BackendServer.relogin();
		}
		if (!waiter.getString("password").equals(request.optString("pwd"))) {
			return BackendServer.fail(0, "密码错误");
		}
		JSONObject record = recordOf(waiter, request.optString("id"));
		if (record == null) {
			return BackendServer.fail(0, "支付记录不存在");
		}
		int type = record.getInt("payType");
		if (record.getInt("status") != 1 || type <= 3) {
			return BackendServer.fail(0, "该笔支付不能退款");
		}
		record.put("status", 2).put("updateTime", System.currentTimeMillis());
		return BackendServer.ok();
	}
}
