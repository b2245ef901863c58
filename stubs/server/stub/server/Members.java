// Stand-in for the app's backend server: the shops' members, their coupons and the coupon numbers
// sent to them by SMS, and the /merchant/member/* and /merchant/coupon/* calls. Not part of the app.
package stub.server;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Members (by mobile) from the "members" section. A member's coupon is used through a 12-digit
 * coupon number that sendsns texts to the member; the number is used up with the payment it goes
 * with, or on its own (usecouponsn). A member's spending is computed from the paid records.
 */
final class Members {

	private final BackendServer server;
	private final Map<String, JSONObject> members = new LinkedHashMap<>();
	/** Coupon number -> {couponId, mobile, used}. */
	private final Map<String, JSONObject> numbers = new LinkedHashMap<>();
	private final Map<Long, String> shopNames = new HashMap<>();
	private final Random random = new Random();

	Members(BackendServer server) throws JSONException {
		this.server = server;
		long now = System.currentTimeMillis() / 1000;
		JSONArray shops = server.seed.getJSONArray("shops");
		for (int i = 0; i < shops.length(); i++) {
			shopNames.put(shops.getJSONObject(i).getLong("id"), shops.getJSONObject(i).getString("name"));
		}
		JSONArray list = server.seed.getJSONArray("members");
		for (int i = 0; i < list.length(); i++) {
			JSONObject member = list.getJSONObject(i);
			JSONArray coupons = member.getJSONArray("coupons");
			for (int j = 0; j < coupons.length(); j++) {
				JSONObject coupon = coupons.getJSONObject(j);
				coupon.put("startTime", now - 86400).put("endTime", now + coupon.getLong("validDays") * 86400)
						.put("shopName", shopNames.get(member.getLong("shopId"))).put("used", false);
			}
			members.put(member.getString("mobile"), member);
		}
		server.handle("/merchant/member/query", this::query);
		server.handle("/merchant/member/redpacket", this::query);
		server.handle("/merchant/member/info", this::info);
		server.handle("/merchant/member/update", this::update);
		server.handle("/merchant/coupon/sendsns", this::sendNumber);
		server.handle("/merchant/coupon/getcouponsn", this::getCoupon);
		server.handle("/merchant/coupon/usecouponsn", this::useCouponCall);
	}

	boolean isMember(String mobile) {
		return members.containsKey(mobile);
	}

	String nameOf(String mobile) throws JSONException {
		JSONObject member = members.get(mobile);
		return member == null ? "" : member.getString("name");
	}

	private JSONObject couponOf(JSONObject number) throws JSONException {
		JSONArray coupons = members.get(number.getString("mobile")).getJSONArray("coupons");
		for (int i = 0; i < coupons.length(); i++) {
			if (coupons.getJSONObject(i).getLong("couponId") == number.getLong("couponId")) {
				return coupons.getJSONObject(i);
			}
		}
		return null;
	}

	/** Why the coupon number cannot go with an order of fee cents (0: on its own), or null. */
	String couponRefusal(String sn, long fee) throws JSONException {
		JSONObject number = numbers.get(sn);
		if (number == null) {
			return "券号不存在";
		}
		JSONObject coupon = couponOf(number);
		if (coupon.getBoolean("used")) {
			return "该券已使用";
		}
		if (coupon.getLong("endTime") < System.currentTimeMillis() / 1000) {
			return "该券已过期";
		}
		if (fee < coupon.getLong("minPrice") * 100) {
			return "消费满" + coupon.getLong("minPrice") + "元才能使用该券";
		}
		return null;
	}

	/** The discount in cents of the coupon a number stands for, 0 for an unknown number. */
	long couponValue(String sn) throws JSONException {
		return numbers.containsKey(sn) ? couponOf(numbers.get(sn)).getLong("couponValue") * 100 : 0;
	}

	void useCoupon(String sn) throws JSONException {
		couponOf(numbers.get(sn)).put("used", true);
	}

	/**
	 * {shopId, mobile, uid, token}: the member with their spending in the shop and their unused
	 * coupons.
	 */
	private JSONObject query(JSONObject request) throws JSONException {
		JSONObject waiter = server.accounts.waiterFor(request);
		if (waiter == null) {
			return BackendServer.relogin();
		}
		JSONObject member = members.get(request.optString("mobile"));
		if (member == null || member.getLong("shopId") != waiter.getLong("shopId")) {
			return BackendServer.fail(0, "该手机号不是本店会员");
		}
		List<JSONObject> paid = server.payments.recordsOf(waiter.getLong("shopId"), member.getString("mobile"));
		long total = 0;
		for (JSONObject record : paid) {
			total += Payments.cents(record.getString("priceTotal"));
		}
		JSONArray list = new JSONArray();
		JSONArray coupons = member.getJSONArray("coupons");
		for (int i = 0; i < coupons.length(); i++) {
			if (!coupons.getJSONObject(i).getBoolean("used")) {
				list.put(coupons.getJSONObject(i));
			}
		}
		return BackendServer.ok().put("name", member.getString("name")).put("sex", member.getInt("sex"))
				.put("items", paid.size()).put("amount", Payments.yuan(total))
				.put("average", Payments.yuan(paid.isEmpty() ? 0 : total / paid.size())).put("list", list);
	}

	/** {mobile}: the member's profile. */
	private JSONObject info(JSONObject request) throws JSONException {
		if (server.accounts.waiterFor(request) == null) {
			return BackendServer.relogin();
		}
		JSONObject member = members.get(request.optString("mobile"));
		if (member == null) {
			return BackendServer.fail(0, "该手机号不是会员");
		}
		JSONObject reply = BackendServer.ok();
		for (String key : new String[] { "name", "sex", "email", "birthday", "address", "remark" }) {
			reply.put(key, member.get(key));
		}
		return reply;
	}

	/** {mobile, code, name, email, sex, birthday, address, remark}: with the code sent to the member. */
	private JSONObject update(JSONObject request) throws JSONException {
		if (server.accounts.waiterFor(request) == null) {
			return BackendServer.relogin();
		}
		String mobile = request.optString("mobile");
		JSONObject member = members.get(mobile);
		if (member == null) {
			return BackendServer.fail(0, "该手机号不是会员");
		}
		if (!server.accounts.useCode(mobile, request.optString("code"))) {
			return BackendServer.fail(0, "验证码错误");
		}
		for (String key : new String[] { "name", "email", "birthday", "address", "remark" }) {
			member.put(key, request.optString(key));
		}
		member.put("sex", request.optInt("sex"));
		return BackendServer.ok();
	}

	/** {mobile, couponId}: texts the member a new 12-digit number for one of their unused coupons. */
	private JSONObject sendNumber(JSONObject request) throws JSONException {
		String mobile = request.optString("mobile");
		if (!members.containsKey(mobile)) {
			return BackendServer.fail(0, "该手机号不是会员");
		}
		JSONObject number = new JSONObject().put("mobile", mobile).put("couponId", request.optLong("couponId"));
		JSONObject coupon = couponOf(number);
		if (coupon == null || coupon.getBoolean("used")) {
			return BackendServer.fail(0, "该券不可用");
		}
		String sn;
		do {
			sn = String.format("%06d%06d", random.nextInt(1000000), random.nextInt(1000000));
		} while (numbers.containsKey(sn));
		numbers.put(sn, number);
		System.out.println("SMS coupon number for " + mobile + ": " + sn);
		return BackendServer.ok();
	}

	/** The last coupon number texted to the mobile, or null. */
	String lastNumber(String mobile) throws JSONException {
		String last = null;
		for (Map.Entry<String, JSONObject> entry : numbers.entrySet()) {
			if (entry.getValue().getString("mobile").equals(mobile)) {
				last = entry.getKey();
			}
		}
		return last;
	}

	/** {couponSn, totalFee (yuan)}: the coupon a number stands for, if it can still be used. */
	private JSONObject getCoupon(JSONObject request) throws JSONException {
		if (server.accounts.waiterFor(request) == null) {
			return BackendServer.relogin();
		}
		String sn = request.optString("couponSn");
		String refusal = couponRefusal(sn, Long.MAX_VALUE);
		if (refusal != null) {
			return BackendServer.fail(0, refusal);
		}
		JSONObject coupon = couponOf(numbers.get(sn));
		return BackendServer.ok().put("couponData", new JSONObject().put("couponName", coupon.getString("couponName"))
				.put("couponValue", coupon.getInt("couponValue")).put("couponId", coupon.getLong("couponId"))
				.put("minPrice", coupon.getInt("minPrice")));
	}

	/** {couponId, couponSn, totalFee (yuan)}: uses the coupon up, if the order reaches its minimum. */
	private JSONObject useCouponCall(JSONObject request) throws JSONException {
		if (server.accounts.waiterFor(request) == null) {
			return BackendServer.relogin();
		}
		String sn = request.optString("couponSn");
		JSONObject number = numbers.get(sn);
		if (number == null || number.getLong("couponId") != request.optLong("couponId")) {
			return BackendServer.fail(0, "券号不存在");
		}
		String refusal = couponRefusal(sn, Math.round(request.optDouble("totalFee", 0) * 100));
		if (refusal != null) {
			return BackendServer.fail(0, refusal);
		}
		useCoupon(sn);
		return BackendServer.ok();
	}
}
