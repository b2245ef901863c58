/*
 * Runs a reconnect attempt off the UI thread. After a one-second pause it connects to the stored
 * address and returns 0 or -1, which onPostExecute turns into a toast on the UI thread.
 */
package com.zaltatra.assistantHD.mpos;

import android.content.Context;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.widget.Toast;

public final class BtReconnectTask extends AsyncTask
{
    public BtReconnectTask( BtNotificationBroadcastReceiver receiver, Context context )
    {
        super();
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    protected final Object doInBackground( Object params[] )
    {
        // The pause blocks only the background worker, not the UI thread.
        SystemClock.sleep( 1000L );
        boolean connected = false;
        // An empty address skips the connect call, so connected stays false and -1 is returned.
        if( !BluetoothSession.connectedAddress.equals( "" ) )
            connected = BluetoothSession.bluetoothApi.connect( BluetoothSession.connectedAddress );
        if( connected )
            return Integer.valueOf( 0 );
        else
            return Integer.valueOf( -1 );
    }

    @Override
    protected final void onPostExecute( Object result )
    {
        // 0 from doInBackground means connected; any other code takes the second branch.
        Integer code = (Integer)result;
        if( code.intValue() == 0 )
            Toast.makeText( context, "\u84dd\u7259\u91cd\u65b0\u8fde\u63a5\u6210\u529f", Toast.LENGTH_SHORT ).show();
        else
            Toast.makeText( context, "", Toast.LENGTH_SHORT ).show();
        super.onPostExecute( code );
    }

    Context context;
    final BtNotificationBroadcastReceiver receiver;
}
