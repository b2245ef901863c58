/*
 * Background thread that sends the start-session command over Bluetooth and then posts the outcome
 * to the configuration panel's handler, so the UI thread reacts to it.
 */
package com.zaltatra.assistantHD.mpos;

import android.os.Bundle;
import android.os.Message;

import com.pos.protocol.PosCommands;
import com.pos.protocol.Reply;

final class BtConnectThread extends Thread
{
    BtConnectThread( ActBluetoothConfig config )
    {
        this.config = config;
    }

    @Override
    public final void run()
    {
        Reply reply = PosBluetoothHelper.sendAndReceive( config.activity, PosCommands.startSession().toBytes() );
        Bundle bundle = new Bundle();
        Message message = new Message();
        // what 0 means success and 1 failure, matching the cases BtConfigHandler switches on; the
        // reply text travels under INFO either way.
        if( reply.success )
            message.what = 0;
        else
            message.what = 1;
        bundle.putString( "INFO", reply.message );
        message.setData( bundle );
        config.handler.sendMessage( message );
    }

    final ActBluetoothConfig config;
}
