package com.zaltatra.assistantHD.mpos;

import android.view.MotionEvent;
import android.view.View;

final class BtConfigTouchListener
    implements android.view.View.OnTouchListener
{
    BtConfigTouchListener( ActBluetoothConfig config )
    {
        this.config = config;
    }

    @Override
    public final boolean onTouch( View view, MotionEvent motionevent )
    {
        float f = config.contentView.findViewById( 2131361809 ).getX();
        float f1 = f + (float)config.contentView.findViewById( 2131361809 ).getWidth();
        // A touch outside the panel's horizontal bounds closes it
        if( motionevent.getX() < f || motionevent.getX() > f1 )
            config.close();
        return false;
    }

    final ActBluetoothConfig config;
}
