/*
 * Exercises small core parts in a plain activity: SoundPoolPlayer playing a sound queued before it
 * finished loading, TextViewVertical measuring and drawing text in columns from either constructor
 * and on a colour or a picture background, and CallbackTask and SingleResultTask reporting through
 * their success and finished callbacks. Results are collected in calls or read from the SoundPool
 * shadow, and AppTour.waitFor waits for the asynchronous work.
 */
package com.zaltatra.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.view.View.MeasureSpec;

import com.zaltatra.assistantHD.R;
import com.zaltatra.core.exception.ResultCodeException;
import com.zaltatra.core.task.CallbackTask;
import com.zaltatra.core.task.SingleResultTask;
import com.zaltatra.core.widget.TextViewVertical;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.run.AppTour;

/** The small parts: a queued sound plays once loaded, vertical text, the callback tasks. */
@RunWith(RobolectricTestRunner.class)
public class CorePartsTest {

	/**
	 * JUnit creates a new instance for each test, so each test gets its own activity and calls
	 * list.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<String> calls = new ArrayList<>();

	@Test
	public void queuedSoundPlaysOnceLoaded() {
		// Four streams at most, stream type 3 (STREAM_MUSIC), quality 0.
		SoundPool pool = new SoundPool(4, 3, 0);
		// The sound is queued with the id load returns, before loading has finished.
		new SoundPoolPlayer(pool, pool).queueSound(pool.load(activity, R.raw.phone_ring, 1));
		// The silent probe, then the sound at half volume.
		AppTour.waitFor(() -> shadowOf(pool).getResourcePlaybacks(R.raw.phone_ring).size() == 2);
		assertEquals(0.5f, shadowOf(pool).getResourcePlaybacks(R.raw.phone_ring).get(1).leftVolume, 0f);
	}

	@Test
	public void verticalTextFromTheThreeArgumentConstructorMeasuresItsColumns() {
		// Built through the three-argument constructor with defStyle 0, so that path must set up
		// the paint and measuring too.
		TextViewVertical view = new TextViewVertical(activity, Robolectric.buildAttributeSet().build(), 0);
		view.setText("点菜\n收银");
		// The width is left unspecified and the height fixed at 300, so the measured width comes
		// from the view's own columns; a width above 0 shows the two lines were laid out.
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
		assertTrue(view.getMeasuredWidth() > 0);
		// Drawing must complete without throwing.
		view.draw(new Canvas(Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void verticalTextDrawsOnAColourOrASmallPictureBackground() {
		// One colour value and one drawable resource, so both kinds of background are drawn.
		for (String background : new String[] { "#ffff0000", "@drawable/arrow_down_black" }) {
			TextViewVertical view = new TextViewVertical(activity,
					Robolectric.buildAttributeSet().addAttribute(android.R.attr.background, background).build());
			view.setText("点菜\n收银");
			view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
			view.draw(new Canvas(Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888)));
		}
	}

	@Test
	public void callbackTasksReportSuccessAndFailure() {
		// computeValue throws ResultCodeException(-5), so only onFinished is expected from this
		// task, not onSuccess.
		new CallbackTask(activity) {
			@Override public int computeValue() throws ResultCodeException { throw new ResultCodeException(-5); }
			@Override public void onSuccess() { calls.add("callback success"); }
			@Override public void onFinished() { calls.add("callback finished"); }
		}.execute();
		new SingleResultTask(activity) {
			@Override protected int computeValue() { return 1; }
			@Override protected void onSuccess() { calls.add("single success"); }
			@Override protected void onFinished() { calls.add("single finished"); }
		}.execute();
		// Three calls are expected: one from the failing task and two from the succeeding one;
		// containsAll is used because the two tasks' order is not fixed.
		AppTour.waitFor(() -> calls.size() == 3);
		assertTrue(calls.containsAll(List.of("callback finished", "single success", "single finished")));
	}
}
