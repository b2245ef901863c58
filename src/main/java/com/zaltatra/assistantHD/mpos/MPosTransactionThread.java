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
            reply = PosBluetoothHelper.sendAndReceive( setting.activity, PosCommands.queryBatch().build() );
            PosCommands.queryBatch().build().toString();
            break;

        case 1:
            reply = PosBluetoothHelper.sendAndReceive( setting.activity, PosCommands.queryTerminal().build() );
            break;

        case 2:
            reply = PosBluetoothHelper.sendAndReceive( setting.activity, PosCommands.querySettings().build() );
            break;

        case 3:
            reply = PosBluetoothHelper.sendAndReceive( setting.activity, PosCommands.queryVersion().build() );
            break;

        case 4:
        {
            byte bytes[];
            try
            {
                bytes = "".getBytes( "" );
            } catch( UnsupportedEncodingException unsupportedencodingexception )
            {
                unsupportedencodingexception.printStackTrace();
                reply = new Reply();
                reply.success = false;
                reply.message = "";
                bytes = null;
            }
            if( reply == null )
                reply = PosBluetoothHelper.sendAndReceive( setting.activity, PosCommands.sendPayload( bytes ).build() );
            break;
        }

        case 5:
            reply = PosBluetoothHelper.sendAndReceive( setting.activity, PosCommands.queryLog().build() );
            if( reply.items != null )
            {
                int j = reply.items.size();
                for( int i = 0; i < j; i++ )
                {
                    TlvElement tlvelement = (TlvElement)reply.items.get( i );
                    if( Arrays.equals( tlvelement.getTag(), new byte[] {} ) )
                    {
                        Log.e( "", new StringBuilder().append( "" ).append( String.format( "", new Object[] {
                            Byte.valueOf( tlvelement.getValue()[0] )
                        } ) ).toString() );
                        break;
                    }
                }
            }
            break;

        case 6:
            reply = PosBluetoothHelper.sendAndReceive( setting.activity, PosCommands.queryStatus().build() );
            break;

        case 8:
            reply = PosBluetoothHelper.sendAndReceive( setting.activity, PosCommands.queryInfo().build() );
            break;

        case 9:
            reply = PosBluetoothHelper.sendAndReceive( setting.activity, PosCommands.sendOperatorId( data ).build() );
            break;

        default:
            break;
        }
        boolean flag = reply.success;
        Bundle bundle = new Bundle();
        Message message = new Message();
        if( flag )
            message.what = 0;
        else
            message.what = 1;
        bundle.putSerializable( "", reply );
        bundle.putInt( "", action );
        message.setData( bundle );
        setting.handler.sendMessage( message );
    }

    final ActMPosSetting setting;
    final int action;
    final String data;
}
