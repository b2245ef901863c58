package com.zaltatra.assistantHD.mpos;

import android.view.MotionEvent;
import android.view.View;

final class MPosTouchListener
    implements android.view.View.OnTouchListener
{
    MPosTouchListener( ActMPosSetting setting )
    {
        this.setting = setting;
    }

    @Override
    public final boolean onTouch( View view, MotionEvent motionevent )
    {
        float f = setting.contentView.findViewById( 2131361809 ).getX();
        float f1 = f + (float)setting.contentView.findViewById( 2131361809 ).getWidth();
        // A touch outside the panel's horizontal bounds dismisses it
        if( motionevent.getX() < f || motionevent.getX() > f1 )
            setting.dismiss();
        return false;
    }

    final ActMPosSetting setting;
}
