/*
 * Touch handler that closes the Bluetooth configuration panel when a touch lands left or right of
 * the include1 panel.
 */
package com.zaltatra.assistantHD.mpos;

import android.view.MotionEvent;
import android.view.View;

import com.zaltatra.assistantHD.R;

final class BtConfigTouchListener
    implements android.view.View.OnTouchListener
{
    BtConfigTouchListener( ActBluetoothConfig config )
    {
        this.config = config;
    }

    @Override
    public final boolean onTouch( View view, MotionEvent event )
    {
        // Bounds come from include1's X and X plus width, compared directly with the event X; for
        // a panel at x=200 with width 400, touches below 200 or above 600 close it.
        float left = config.contentView.findViewById( R.id.include1 ).getX();
        float right = left + config.contentView.findViewById( R.id.include1 ).getWidth();
        // A touch outside the panel's horizontal bounds closes it
        if( event.getX() < left || event.getX() > right )
            config.close();
        // Returning false leaves the touch unconsumed, so other handlers still receive it.
        return false;
    }

    final ActBluetoothConfig config;
}
