package com.zaltatra.assistantHD.ui.pay;

import android.widget.TextView;

/**
 * Holds a row's views so getView does not look them up again on reuse.
 */
public final class TeamViewHolder
{
	TextView numberView; //号码
	TextView peopleView; //人数
	TextView timeView; //时间
    TextView actionView; //消号
}
