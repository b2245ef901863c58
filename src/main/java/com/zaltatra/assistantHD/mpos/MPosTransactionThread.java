/*
 * Background thread that sends one mPOS command over Bluetooth, chosen by the action code, and
 * posts the Reply to the settings panel's handler. The action maps to a PosCommands request: 0
 * batch, 1 terminal, 2 settings, 3 version, 4 payload, 5 log, 6 status, 8 info and 9 operator id
 * from data. The message carries the reply under DATARESULT and the action under ACTION, with what
 * 0 on success and 1 on failure, for MPosResultHandler to read back.
 */
package com.zaltatra.assistantHD.mpos;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.pos.protocol.PosCommands;
import com.pos.protocol.Reply;
import com.pos.protocol.TlvElement;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

final class MPosTransactionThread extends Thread
{
    MPosTransactionThread( ActMPosSetting setting, int action, String data )
    {
        this.setting = setting;
        this.action = action;
        this.data = data;
    }

    @Override
    public final void run()
    {
        Reply reply = null;
        switch( action )
        {
        case 0:
            reply = PosBluetoothHelper.sendAndReceive( setting.act, PosCommands.queryBatch().toBytes() );
            PosCommands.queryBatch().toBytes().toString();
            break;

        case 1:
            reply = PosBluetoothHelper.sendAndReceive( setting.act, PosCommands.queryTerminal().toBytes() );
            break;

        case 2:
            reply = PosBluetoothHelper.sendAndReceive( setting.act, PosCommands.querySettings().toBytes() );
            break;

        case 3:
            reply = PosBluetoothHelper.sendAndReceive( setting.act, PosCommands.queryVersion().toBytes() );
            break;

        case 4:
        {
            byte bytes[];
            // An UnsupportedEncodingException builds a failed Reply in place instead of sending.
            try
            {
                bytes = "".getBytes( "" );
            } catch( UnsupportedEncodingException e )
            {
                e.printStackTrace();
                reply = new Reply();
                reply.success = false;
                reply.message = "";
                bytes = null;
            }
            // Sends only when the encoding step did not already produce a failure reply.
            if( reply == null )
                reply = PosBluetoothHelper.sendAndReceive( setting.act, PosCommands.sendPayload( bytes ).toBytes() );
            break;
        }

        case 5:
            reply = PosBluetoothHelper.sendAndReceive( setting.act, PosCommands.queryLog().toBytes() );
            // Scans the log reply for the first element whose tag equals the given array and logs
            // text built from its first value byte; the break stops at that first match.
            if( reply.items != null )
            {
                int count = reply.items.size();
                for( int i = 0; i < count; i++ )
                {
                    TlvElement element = reply.items.get( i );
                    if( Arrays.equals( element.getTag(), new byte[] {} ) )
                    {
                        Log.e( "", new StringBuilder().append( "" ).append( String.format( "", new Object[] {
                            Byte.valueOf( element.getValue()[0] )
                        } ) ).toString() );
                        break;
                    }
                }
            }
            break;

        case 6:
            reply = PosBluetoothHelper.sendAndReceive( setting.act, PosCommands.queryStatus().toBytes() );
            break;

        case 8:
            reply = PosBluetoothHelper.sendAndReceive( setting.act, PosCommands.queryInfo().toBytes() );
            break;

        case 9:
            // data is the string passed in at construction; the other actions ignore it.
            reply = PosBluetoothHelper.sendAndReceive( setting.act, PosCommands.sendOperatorId( data ).toBytes() );
            break;

        default:
            break;
        }
        Bundle bundle = new Bundle();
        Message message = new Message();
        // Same mapping as BtConnectThread: 0 when the reply succeeded, 1 otherwise.
        if( reply.success )
            message.what = 0;
        else
            message.what = 1;
        bundle.putSerializable( "DATARESULT", reply );
        // The action goes along so the handler can choose how to render the reply.
        bundle.putInt( "ACTION", action );
        message.setData( bundle );
        setting.handler.sendMessage( message );
    }

    final ActMPosSetting setting;
    final int action;
    final String data;
}
