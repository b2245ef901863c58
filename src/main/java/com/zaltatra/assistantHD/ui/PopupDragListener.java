package com.zaltatra.assistantHD.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the popup by the distance the finger has travelled, from where earlier drags left it.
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
			// The press point less the offset of earlier drags, so this drag goes on from there.
			owner.downX = (int) event.getRawX() - owner.moveX;
			owner.downY = (int) event.getRawY() - owner.moveY;
			break;
		case MotionEvent.ACTION_MOVE:
			int dX = (int) event.getRawX();
			int dY = (int) event.getRawY();
			owner.moveX = dX - owner.downX;
			owner.moveY = dY - owner.downY;
			// The offset is the popup's position. -1 for width and height leaves the size unchanged.
			owner.update(owner.moveX, owner.moveY, -1, -1, true);
			break;
		}
		new StringBuilder().append(Integer.toString(owner.downX)).append(":")
				.append(Integer.toString(owner.downY));
		// Returning true takes the whole gesture, so the panel itself gets no clicks.
		return true;
	}
}
