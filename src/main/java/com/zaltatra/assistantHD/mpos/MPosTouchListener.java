/*
 * Touch handler that dismisses the mPOS settings panel when a touch falls left or right of
 * include1, comparing the event X against include1's X and its X plus width.
 */
package com.zaltatra.assistantHD.mpos;

import android.view.MotionEvent;
import android.view.View;

import com.zaltatra.assistantHD.R;

final class MPosTouchListener
    implements android.view.View.OnTouchListener
{
    MPosTouchListener( ActMPosSetting setting )
    {
        this.setting = setting;
    }

    @Override
    public final boolean onTouch( View view, MotionEvent event )
    {
        float left = setting.contentView.findViewById( R.id.include1 ).getX();
        float right = left + setting.contentView.findViewById( R.id.include1 ).getWidth();
        // A touch outside the panel's horizontal bounds dismisses it
        if( event.getX() < left || event.getX() > right )
            setting.dismiss();
        // Returning false leaves the touch unconsumed for further handling.
        return false;
    }

    final ActMPosSetting setting;
}
