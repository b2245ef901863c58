/*
 * Touch listener for a QR payment popup that dismisses it when a touch lands to the left or right
 * of the title row's horizontal span.
 */
package com.zaltatra.assistantHD.ui.pay;

import android.view.MotionEvent;
import android.view.View;

import com.zaltatra.assistantHD.R;

final class OutsideTouchListener implements View.OnTouchListener
{
	final QrPayPopup dialog;
	

    OutsideTouchListener(QrPayPopup popup)
    {
        dialog = popup;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        float left = dialog.contentView.findViewById(R.id.rl_title).getX();
        float right = left + dialog.contentView.findViewById(R.id.rl_title).getWidth();
        // 点击内容区域左右两侧以外时关闭
        if(event.getX() < left || event.getX() > right)
        {
            dialog.dismiss();
        }
        // Returns false so the touch is not consumed and still reaches other handlers, even after
        // the popup was dismissed.
        return false;
    }
}
