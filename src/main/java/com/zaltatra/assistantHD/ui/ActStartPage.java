/*
 * Splash screen that stores the display size in ScreenMetrics, spins and shrinks an image, and
 * after five seconds hands control to LoginJumpRunnable, which opens the login screen. The Handler
 * and the runnable are fields so onDestroy can cancel the same callback that onCreate posted.
 */
package com.zaltatra.assistantHD.ui;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import cn.jpush.android.api.InstrumentedActivity;

import com.zaltatra.core.utils.ScreenMetrics;
import com.umeng.analytics.MobclickAgent;

public class ActStartPage extends InstrumentedActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903090);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		
		ScreenMetrics.getInstance();
		ScreenMetrics.setScreenSize(screenWidth, screenHeight);
		
		ImageView spinnerImage = (ImageView) findViewById(2131362164);
		findViewById(2131362165);
		findViewById(2131362163);
		
		
		//AnimationSet
		AnimationSet animationSet = new AnimationSet(true);
		//RotateAnimation
        RotateAnimation rotate = new RotateAnimation(0, 360*2, 
        		Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // The rotation makes two full turns (720 degrees) about the image centre over 3000 ms. The
        // scale runs alongside it, shrinking from 1.3 times to normal size in the same time.
        rotate.setDuration(3000);
        //ScaleAnimation
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.3f, 1f,
                1.3f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(3000);
        //Add to AnimationSet
        animationSet.addAnimation(rotate);
        animationSet.addAnimation(scaleAnimation);
		spinnerImage.startAnimation(animationSet);
		
        // The 5000 ms delay leaves the 3000 ms animation two seconds on its final frame before the
        // login jump.
        handler.postDelayed(jumpRunnable, 5000L);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Umeng analytics timing is paired, so this onPause call and the onResume call below must
		// run on every pause and resume.
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Back before the jump leaves the app: no login screen opens after it.
		handler.removeCallbacks(jumpRunnable);
	}
	
	/**
	 * Built by the no-argument constructor while the activity is created, so the posted jump runs
	 * on the main thread's looper.
	 */
	private Handler handler = new Handler();
	
	private Runnable jumpRunnable = new LoginJumpRunnable(this);
}
