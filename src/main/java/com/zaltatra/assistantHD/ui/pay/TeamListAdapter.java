/*
 * Adapter that shows a list of maps, each holding teamNum, peopleNum and time, as team rows.
 * getView reuses a tagged row or inflates a new one with a TeamViewHolder and prefixes the team
 * number with a size class taken from the people count. It then fills the three text views and
 * attaches a new TeamClickListener carrying the row's data for the cancel confirmation.
 */
package com.zaltatra.assistantHD.ui.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltatra.assistantHD.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TeamListAdapter extends BaseAdapter
{
	private LayoutInflater inflater;

	/**
	 * The constructor replaces this list with the caller's list object, so getCount reads that
	 * list's current size on each call.
	 */
	private List items = new ArrayList();
	Context context = null;
	public TeamListAdapter(Context context, List items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.context=context;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TeamViewHolder teamviewHolder;
		// A recycled view without a holder tag is treated like a missing one, so the else branch
		// reads only tags that this method set.
		if (convertView == null || convertView.getTag() == null)
		{
			teamviewHolder = new TeamViewHolder();
			convertView = inflater.inflate(R.layout.item_team_list, null);
			teamviewHolder.numberView = (TextView) convertView.findViewById(R.id.team_num);
			teamviewHolder.peopleView = (TextView) convertView.findViewById(R.id.people_num);
			teamviewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			teamviewHolder.actionView = (TextView) convertView.findViewById(R.id.bt_cancle);
			convertView.setTag(teamviewHolder);
		}
		else
		{
			teamviewHolder = (TeamViewHolder) convertView.getTag();
		}
		
		
		Map listItem = new HashMap();
		listItem = (Map) items.get(position);
		// Each item needs non-null teamNum, peopleNum and time values, because toString is called
		// on each of them directly.
		String numberStr = listItem.get("teamNum").toString();
		String personNumStr = listItem.get("peopleNum").toString();
		String timeStr = listItem.get("time").toString();
		
		//设置 类型
		if((personNumStr != null )&& (!personNumStr.equals("")))
		{
			// A non-empty peopleNum must parse as an int: up to 4 people gives prefix A, 5 to 8
			// gives B and over 8 gives C, e.g. teamNum 12 with 6 people becomes "B12".
			if(Integer.parseInt(personNumStr)<=4){
				numberStr = "A"+listItem.get("teamNum").toString();
			}else if((Integer.parseInt(personNumStr)>4)&&(Integer.parseInt(personNumStr)<=8)){
				numberStr = "B"+listItem.get("teamNum").toString();
			}else if((Integer.parseInt(personNumStr)>8)){
				numberStr = "C"+listItem.get("teamNum").toString();
			}
		}
		
		String numberText = "号码：" + numberStr;
		String personText = "人数：" + personNumStr + "人";
		String timeText = "时间：" + timeStr;
		
		teamviewHolder.numberView.setText(numberText);
		teamviewHolder.peopleView.setText(personText);
		teamviewHolder.timeView.setText(timeText);
		// numberStr is empty only when teamNum and peopleNum are both empty, so that row hides its
		// number, people and action views.
		if(numberStr.equals(""))
		{
			teamviewHolder.numberView.setVisibility(View.GONE);
			teamviewHolder.peopleView.setVisibility(View.GONE);
			teamviewHolder.actionView.setVisibility(View.GONE);
		}
		else
		{
			teamviewHolder.numberView.setVisibility(View.VISIBLE);
			teamviewHolder.peopleView.setVisibility(View.VISIBLE);
			teamviewHolder.actionView.setVisibility(View.VISIBLE);
		}
		
		// teamInfo joins the raw, unprefixed values, e.g. 12, 6 and 18:30 give "12,6,18:30;",
		// which goes to cancelTeam together with the prefixed number.
		final String teamInfo = listItem.get("teamNum").toString()
				+ ","
				+ listItem.get("peopleNum").toString()
				+ ","
				+ listItem.get("time").toString()
				+ ";";
		
		//点击销号时弹出确认框
		teamviewHolder.actionView.setOnClickListener(new TeamClickListener(this, teamInfo, numberStr, numberText, personText, timeText));
		
		return convertView;
		}

}
