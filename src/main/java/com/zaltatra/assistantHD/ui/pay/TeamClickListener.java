/*
 * Click listener for a team row's action view. It carries the row's raw teamInfo, its prefixed
 * number and three display texts. On click it opens a CancelConfirmDialog whose message puts the
 * number and person texts on one line and the time on the next; confirming hands teamInfo and
 * number to cancelTeam.
 */
package com.zaltatra.assistantHD.ui.pay;

import android.view.View;

import com.zaltatra.assistantHD.R;

final class TeamClickListener implements View.OnClickListener
{
	final String teamInfo;
	final String number;
	final String numberText;
	final String personText;
	final String timeText;
	final TeamListAdapter adapter;

	TeamClickListener(TeamListAdapter adapter, String teamInfo, String number, String numberText,
			String personText, String timeText) {
		this.adapter = adapter;
		this.teamInfo = teamInfo;
		this.number = number;
		this.numberText = numberText;
		this.personText = personText;
		this.timeText = timeText;
	}

	@Override
	public final void onClick(View view) {
		(new CancelConfirmDialog(this, adapter.context)).showDialog("提示：是否销号", (new StringBuilder(String.valueOf(numberText))).append("，").append(personText).append("\n").append(timeText).toString(), adapter.context.getString(R.string.confirm), adapter.context.getString(R.string.cancel));
	}
}
