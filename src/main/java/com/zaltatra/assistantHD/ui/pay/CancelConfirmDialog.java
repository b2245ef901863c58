/*
 * Confirmation dialog for a team-list row: confirming passes the clicked listener's teamInfo and
 * number to ActPayTeamList.instance.cancelTeam, and cancelling does nothing.
 */
package com.zaltatra.assistantHD.ui.pay;

import android.content.Context;

import com.zaltatra.core.utils.MyDialogUtil;

final class CancelConfirmDialog extends MyDialogUtil
{

	final TeamClickListener listener;
	
	CancelConfirmDialog(TeamClickListener listener, Context context)
	{
		super(context);
		this.listener = listener;
	}

	@Override
	public final void onConfirm()
	{
		ActPayTeamList.instance.cancelTeam(listener.teamInfo, listener.number);
	}

	@Override
	public final void onCancel()
	{
	}
}
