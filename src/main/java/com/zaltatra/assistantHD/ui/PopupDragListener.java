package com.zaltatra.assistantHD.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the popup by the distance the finger has travelled from where it first pressed.
 */
final class PopupDragListener implements View.OnTouchListener {
	final MemberDetailPopup owner;

	PopupDragListener(MemberDetailPopup dialog) {
		owner = dialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			owner.downX = (int) event.getRawX();
			owner.downY = (int) event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			int dX = (int) event.getRawX();
			int dY = (int) event.getRawY();
			int moveOffX = dX - owner.downX;
			int moveOffY = dY - owner.downY;
			// The offset is taken from the press point, not from the last move, so it is applied
			// as an absolute position. -1 for width and height leaves the size unchanged.
			owner.update(moveOffX, moveOffY, -1, -1, true);
			break;
		}
		new StringBuilder().append(Integer.toString(owner.downX)).append(":")
				.append(Integer.toString(owner.downY));
		// Returning true takes the whole gesture, so the panel itself gets no clicks.
		return true;
	}
}
