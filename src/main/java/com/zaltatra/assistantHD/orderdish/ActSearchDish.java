package com.zaltatra.assistantHD.orderdish;

import android.app.Activity;

/**
 * Placeholder so that the main menu compiles: the ordering part brings the real dish search.
 */
public class ActSearchDish extends Activity {
}
