package com.zaltatra.assistantHD.ui.pay;

import android.view.MotionEvent;
import android.view.View;

import com.zaltatra.assistantHD.R;

/**
 * Treats the dialog body's horizontal span as the hit area.
 */
final class QRCodeDialogTouchListener implements View.OnTouchListener
{
	final ActPayQRCode dialog;
	
	QRCodeDialogTouchListener(
			final ActPayQRCode dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public final boolean onTouch(final View arg0, final MotionEvent arg1)
	{
        // a touch outside the body's horizontal bounds closes the dialog
        final float x = dialog.contentView.findViewById(
                R.id.layout_payqrcode_body).getX();
        final float x_width = x + dialog.contentView.findViewById(
                R.id.layout_payqrcode_body).getWidth();
        // Only X is checked, so touches above or below the body within its width keep the dialog
        // open.
        if ((arg1.getX() < x) || (arg1.getX() > x_width)) {
        	dialog.dismiss();
        }
        // Returning false lets the touch continue to other handlers.
        return false;
    }
}
