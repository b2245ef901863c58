package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics SDK (not served by any registry). The real agent reports page visits
 * to an analytics service; this one only counts the screens that are in front.
 */
public class MobclickAgent {

	private static int resumed;

	public static void onResume(Context context) {
		resumed++;
	}

	public static void onPause(Context context) {
		resumed--;
	}
}
