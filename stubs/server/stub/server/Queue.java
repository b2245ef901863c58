// Stand-in for the app's backend server: the shops' waiting queue and the /merchant/queue/* calls.
// Not part of the app.
package stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Queue numbers from the "queue" section: each a number, a party size and the time it was taken.
 * Taking a number off (销号) removes it.
 */
final class Queue {

	private final BackendServer server;
	private final List<JSONObject> teams = new ArrayList<>();

	Queue(BackendServer server) throws JSONException {
		this.server = server;
		long now = System.currentTimeMillis();
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		JSONArray list = server.seed.getJSONArray("queue");
		for (int i = 0; i < list.length(); i++) {
			JSONObject team = list.getJSONObject(i);
			team.put("time", format.format(new Date(now - team.getLong("minutesAgo") * 60000L)));
			teams.add(team);
		}
		server.handle("/merchant/queue/list", this::list);
		server.handle("/merchant/queue/take", this::take);
	}

	/** {uid, token, shopId}: the shop's queue, oldest first. */
	private JSONObject list(JSONObject request) throws JSONException {
		JSONObject waiter = server.accounts.waiterFor(request);
		if (waiter == null) {
			return BackendServer.relogin();
		}
		JSONArray list = new JSONArray();
		for (JSONObject team : teams) {
			if (team.getLong("shopId") == waiter.getLong("shopId")) {
				list.put(new JSONObject().put("teamNum", team.getInt("teamNum")).put("peopleNum", team.getInt("peopleNum"))
						.put("time", team.getString("time")));
			}
		}
		return BackendServer.ok().put("list", list);
	}

	/** {number}: the records "teamNum,peopleNum,time;" to take off; each number must be waiting. */
	private JSONObject take(JSONObject request) throws JSONException {
		JSONObject waiter = server.accounts.waiterFor(request);
		if (waiter == null) {
			return BackendServer.relogin();
		}
		List<JSONObject> taken = new ArrayList<>();
		for (String record : request.optString("number").split(";")) {
			String num = record.split(",")[0].trim();
			JSONObject found = null;
			for (JSONObject team : teams) {
				if (team.getLong("shopId") == waiter.getLong("shopId") && String.valueOf(team.getInt("teamNum")).equals(num)) {
					found = team;
				}
			}
			if (found == null) {
				return BackendServer.fail(0, "号码" + num + "不在排队中");
			}
			taken.add(found);
		}
		teams.removeAll(taken);
		return BackendServer.ok();
	}
}
