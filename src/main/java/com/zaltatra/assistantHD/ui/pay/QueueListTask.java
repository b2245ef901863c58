/*
 * Posts uid, shopId and token to the queue list endpoint in the background. On the UI thread it
 * turns each entry of the reply's list into a map of teamNum, peopleNum and time and hands the
 * maps to showTeams. Each failure ends in a toast and leaves the shown list as it was.
 */
package com.zaltatra.assistantHD.ui.pay;

import android.app.Activity;
import android.widget.Toast;

import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.core.network.JsonHttpClient;
import com.zaltatra.core.task.ActivityAsyncTask;
import com.zaltatra.core.utils.PathUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the shop's queue numbers and shows them in the team list.
 */
final class QueueListTask extends ActivityAsyncTask {
	final ActPayTeamList teamList;

	QueueListTask(ActPayTeamList teamList, Activity activity) {
		super(activity);
		this.teamList = teamList;
	}

	@Override
	protected final Object runInBackground() throws JSONException {
		JSONObject data = new JSONObject();
		data.put("uid", AppSession.getUid());
		data.put("shopId", AppSession.getShopId());
		data.put("token", AppSession.getToken());
		return JsonHttpClient.getInstance().postJson(PathUtils.getDataDir() + "/merchant/queue/list", data, true);
	}

	@Override
	protected final void onResult(Exception exception, Object result) {
		JSONObject data = (JSONObject) result;
		// A network exception or a null reply gives the network toast.
		if (exception != null || data == null) {
			Toast.makeText(teamList.context, "排队号码加载失败，请检查网络", Toast.LENGTH_LONG).show();
			return;
		}
		try {
			// A result other than 1 shows the server's message. optString gives an empty toast
			// text when msg is absent.
			if (data.getInt("result") != 1) {
				Toast.makeText(teamList.context, data.optString("msg"), Toast.LENGTH_LONG).show();
				return;
			}
			JSONArray list = data.getJSONArray("list");
			List<Map<String, String>> teams = new ArrayList<Map<String, String>>();
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.getJSONObject(i);
				Map<String, String> team = new HashMap<String, String>();
				// All three fields are required. One missing field makes getString throw, so the
				// whole list goes to the parse toast rather than being shown in part. The values
				// stay strings; showTeams parses peopleNum later.
				team.put("teamNum", item.getString("teamNum"));
				team.put("peopleNum", item.getString("peopleNum"));
				team.put("time", item.getString("time"));
				teams.add(team);
			}
			teamList.showTeams(teams);
		} catch (JSONException e) {
			Toast.makeText(teamList.context, "数据解析错误", Toast.LENGTH_LONG).show();
		}
	}
}
