/*
 * Connect-button handler. It checks that Bluetooth is on, reads the spinner's selected device,
 * saves its name and address, and starts connecting.
 */
package com.zaltatra.assistantHD.mpos;

import android.bluetooth.BluetoothAdapter;
import android.view.View;

import com.zaltatra.assistantHD.app.AppSession;

final class BtDeviceSelectListener
    implements android.view.View.OnClickListener
{
    BtDeviceSelectListener( ActBluetoothConfig config )
    {
        this.config = config;
    }

    @Override
    public final void onClick( View view )
    {
        // getDefaultAdapter returns null on devices without Bluetooth hardware.
        if( BluetoothAdapter.STATE_ON != BluetoothAdapter.getDefaultAdapter().getState() )
        {
            config.showMessage( 0, "", "\u8bf7\u6253\u5f00\u84dd\u7259\u8bbe\u5907!" );
        } else
        {
            if( -1 == config.deviceSpinner.getSelectedItemPosition() )
            {
                // With no selection a message is shown and nothing is saved or started.
                config.showMessage( -1, "", "" );
                return;
            }
            // Each entry is "name\naddress"
            String entry[] = config.deviceSpinner.getSelectedItem().toString().split( "\n" );
            AppSession.saveBluetoothDevice( entry[0], entry[1] );
            // This is the address BtReconnectTask later reads when reconnecting.
            BluetoothSession.connectedAddress = entry[1];
            ActBluetoothConfig.startConnect( config );
        }
    }

    final ActBluetoothConfig config;
}
