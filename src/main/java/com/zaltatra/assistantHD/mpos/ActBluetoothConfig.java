package com.zaltatra.assistantHD.mpos;

import android.app.Activity;

/**
 * Placeholder so that the log-out compiles: the card-terminal part brings the real screen that
 * chooses and connects the terminal.
 */
public class ActBluetoothConfig extends Activity {
	public static ActBluetoothConfig instance;
}
