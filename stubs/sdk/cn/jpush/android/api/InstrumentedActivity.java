package cn.jpush.android.api;

import android.app.Activity;

/**
 * Stand-in for the push SDK's base activity (the push SDK is not served by any registry). The real
 * one reports the activity's life cycle to the push service; here it is a plain Activity.
 */
public class InstrumentedActivity extends Activity {
}
