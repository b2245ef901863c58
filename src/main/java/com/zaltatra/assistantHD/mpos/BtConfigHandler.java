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
    public final void handleMessage( Message paramMessage )
    {
        config.progressDialog.dismiss();
        String s = paramMessage.getData().getString( "INFO" );
        switch( paramMessage.what )
        {
        case 0:
            ActBluetoothConfig.onConnected( config );
            break;

        case 1:
            config.showMessage( -1, "", s );
            break;
        }
    }

    final ActBluetoothConfig config;
}
