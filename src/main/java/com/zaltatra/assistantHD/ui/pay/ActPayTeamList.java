/*
 * Shows the shop's queue numbers and lets staff cancel one. The radio group's listener is attached
 * before the "all" button is checked, so that first check already reaches the listener. reloadList
 * starts QueueListTask, and its result comes back through showTeams. showTeams keeps the full list
 * in teams and gives only the rows that match sizeFilter to a new adapter. cancelTeam runs
 * QueueTakeTask, and onNumberTaken then shows a toast and reloads, so the list is fetched again
 * rather than edited in place.
 */
package com.zaltatra.assistantHD.ui.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.zaltatra.assistantHD.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 排队叫号: 店铺的排队号码, 按人数筛选(全部, 1-4人, 5-8人, 8人以上), 可以销号
 */
public class ActPayTeamList extends Activity {

	/**
	 * The screen that is currently live. onDestroy clears it only while it still points at that
	 * same screen, so a newer screen is not cleared.
	 */
	static ActPayTeamList instance;
	Context context;
	/** 0全部, 1为1-4人, 2为5-8人, 3为8人以上 */
	int sizeFilter;
	/** 服务器返回的全部号码, 每个是teamNum, peopleNum, time */
	List<Map<String, String>> teams = new ArrayList<Map<String, String>>();
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		context = this;
		setContentView(R.layout.layout_payteam);
		listView = (ListView) findViewById(R.id.llv_teamlist);
		RadioGroup group = (RadioGroup) findViewById(R.id.rg_pay_num);
		group.setOnCheckedChangeListener(new PayTypeCheckListener(this));
		((RadioButton) findViewById(R.id.allOrderRadio)).setChecked(true);
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	/** 重新从服务器加载排队号码 */
	void reloadList() {
		new QueueListTask(this, this).execute(new Void[0]);
	}

	/** 显示当前筛选的号码 */
	void showTeams(List<Map<String, String>> list) {
		teams = list;
		List<Map<String, String>> shown = new ArrayList<Map<String, String>>();
		for (Map<String, String> team : list) {
			// peopleNum must parse as an int, or this throws NumberFormatException. Example: 6
			// people gives group 2, shown for filter 0 or 2; 8 gives group 2; 9 gives group 3.
			int people = Integer.parseInt(team.get("peopleNum"));
			int group = people <= 4 ? 1 : people <= 8 ? 2 : 3;
			if (sizeFilter == 0 || sizeFilter == group) {
				shown.add(team);
			}
		}
		listView.setAdapter(new TeamListAdapter(this, shown));
	}

	/** 销号: info为号码记录(teamNum,peopleNum,time;), number为显示的号码 */
	void cancelTeam(String info, String number) {
		new QueueTakeTask(this, this, info, number).execute(new Void[0]);
	}

	void onNumberTaken(String number) {
		Toast.makeText(context, number + "已销号", Toast.LENGTH_LONG).show();
		reloadList();
	}
}
