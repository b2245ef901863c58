/*
 * Click handler for the Bluetooth configuration panel that closes the panel when the back button
 * is pressed; clicks on any other view id are ignored.
 */
package com.zaltatra.assistantHD.mpos;

import android.view.View;

import com.zaltatra.assistantHD.R;

final class BtConfigClickListener
    implements android.view.View.OnClickListener
{
    BtConfigClickListener( ActBluetoothConfig config )
    {
        this.config = config;
    }

    @Override
    public final void onClick( View view )
    {
        switch( view.getId() )
        {
        case R.id.btn_back:
            config.close();
            break;
        }
    }

    final ActBluetoothConfig config;
}
