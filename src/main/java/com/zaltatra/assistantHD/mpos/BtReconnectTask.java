package com.zaltatra.assistantHD.mpos;

import android.content.Context;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.widget.Toast;

public final class BtReconnectTask extends AsyncTask
{
    public BtReconnectTask( BtNotificationBroadcastReceiver btnotificationbroadcastreceiver, Context context1 )
    {
        super();
        receiver = btnotificationbroadcastreceiver;
        context = context1;
    }

    @Override
    protected final Object doInBackground( Object aobj[] )
    {
        SystemClock.sleep( 1000L );
        boolean flag = false;
        if( !BluetoothSession.connectedAddress.equals( "" ) )
            flag = BluetoothSession.bluetoothApi.connect( BluetoothSession.connectedAddress );
        if( flag )
            return Integer.valueOf( 0 );
        else
            return Integer.valueOf( -1 );
    }

    @Override
    protected final void onPostExecute( Object obj )
    {
        Integer integer = (Integer)obj;
        if( integer.intValue() == 0 )
            Toast.makeText( context, "\u84dd\u7259\u91cd\u65b0\u8fde\u63a5\u6210\u529f", 0 ).show();
        else
            Toast.makeText( context, "", 0 ).show();
        super.onPostExecute( integer );
    }

    Context context;
    final BtNotificationBroadcastReceiver receiver;
}
