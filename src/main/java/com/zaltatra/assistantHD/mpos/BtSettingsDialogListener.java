/*
 * Dialog button handler that opens the system Bluetooth settings screen for a result with request
 * code 0 and then dismisses the dialog. It is the same launch BtSettingsClickListener makes from a
 * view click.
 */
package com.zaltatra.assistantHD.mpos;

import android.content.DialogInterface;
import android.content.Intent;

final class BtSettingsDialogListener
    implements android.content.DialogInterface.OnClickListener
{
    BtSettingsDialogListener( ActBluetoothConfig config )
    {
        this.config = config;
    }

    @Override
    public final void onClick( DialogInterface dialog, int which )
    {
        Intent intent = new Intent( "android.settings.BLUETOOTH_SETTINGS" );
        config.activity.startActivityForResult( intent, 0 );
        dialog.dismiss();
    }

    final ActBluetoothConfig config;
}
