/*
 * Dialog shown by CitySelClickListener; its confirm and cancel callbacks take no action, and the
 * listener reference is only stored.
 */
package com.zaltatra.core.ui;

import android.content.Context;

import com.zaltatra.core.utils.MyDialogUtil;

final class CitySelDialog extends MyDialogUtil
{
	final CitySelClickListener listener;

	CitySelDialog(CitySelClickListener citySelClickListener, Context context)
	{
		super(context);
		listener = citySelClickListener;
	}

	@Override
	public final void onConfirm()
	{
	}

	@Override
	public final void onCancel()
	{
	}
}
