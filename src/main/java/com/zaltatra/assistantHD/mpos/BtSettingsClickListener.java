/*
 * Click handler that opens the system Bluetooth settings screen through its action string. It
 * starts it for a result, with request code 0, from the panel's activity.
 */
package com.zaltatra.assistantHD.mpos;

import android.content.Intent;
import android.view.View;

final class BtSettingsClickListener
    implements android.view.View.OnClickListener
{
    BtSettingsClickListener( ActBluetoothConfig config )
    {
        this.config = config;
    }

    @Override
    public final void onClick( View view )
    {
        Intent intent = new Intent( "android.settings.BLUETOOTH_SETTINGS" );
        config.activity.startActivityForResult( intent, 0 );
    }

    final ActBluetoothConfig config;
}
