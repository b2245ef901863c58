/*
 * Receives connection results posted by BtConnectThread and handles them on the handler's thread.
 * It hides the progress dialog, then either completes the connection (what 0) or shows the reply's
 * INFO text (what 1).
 */
package com.zaltatra.assistantHD.mpos;

import android.os.Handler;
import android.os.Message;

final class BtConfigHandler extends Handler
{
    BtConfigHandler( ActBluetoothConfig config )
    {
        this.config = config;
    }

    @Override
    public final void handleMessage( Message message )
    {
        // Runs for every message, whatever its what value, before the switch.
        config.progressDialog.dismiss();
        String info = message.getData().getString( "INFO" );
        switch( message.what )
        {
        case 0:
            ActBluetoothConfig.onConnected( config );
            break;

        case 1:
            config.showMessage( -1, "", info );
            break;
        }
    }

    final ActBluetoothConfig config;
}
