package com.zaltatra.assistantHD.ui.pay;

import android.view.MotionEvent;
import android.view.View;

/**
 * Closes the QR popup when a touch lands left or right of the content view.
 */
final class OutsideTouchListener implements View.OnTouchListener
{
	final QrPayPopup dialog;
	

    OutsideTouchListener(QrPayPopup qrpaypopup)
    {
        dialog = qrpaypopup;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        // Only horizontal bounds are checked; touches above or below inside that width keep the
        // popup open.
        float left = dialog.contentView.findViewById(2131361971).getX();
        float right = left + (float)dialog.contentView.findViewById(2131361971).getWidth();
        // 点击内容区域左右两侧以外时关闭
        if(motionevent.getX() < left || motionevent.getX() > right)
        {
            dialog.dismiss();
        }
        // Returning false lets the touch continue to other handlers.
        return false;
    }
}
