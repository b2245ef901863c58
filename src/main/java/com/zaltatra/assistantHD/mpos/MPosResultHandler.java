package com.zaltatra.assistantHD.mpos;

import android.os.Handler;
import android.os.Message;

import com.pos.protocol.FieldValue;
import com.pos.protocol.Reply;
import com.pos.protocol.TagConstants;
import com.pos.protocol.TlvDecoder;
import com.pos.protocol.TlvElement;
import com.zaltatra.core.utils.HexUtil;

import java.util.Arrays;
import java.util.Iterator;

final class MPosResultHandler extends Handler
{
    MPosResultHandler( ActMPosSetting setting )
    {
        this.setting = setting;
    }

    @Override
    public final void handleMessage( Message paramMessage )
    {
        setting.progressDialog.dismiss();
        Reply reply = (Reply)paramMessage.getData().getSerializable( "DATARESULT" );
        int i = paramMessage.getData().getInt( "ACTION" );
        switch( paramMessage.what )
        {
        default:
            break;

        case 0:
            switch( i )
            {
            default:
                setting.showDialog( "", reply.message );
                break;

            case 8:
                if( reply.items == null )
                {
                    setting.showDialog( "", "TLV EMPTY" );
                } else
                {
                    String s1 = "";
                    Iterator iterator1 = reply.items.iterator();
                    do
                    {
                        if( !iterator1.hasNext() )
                            break;
                        TlvElement tlvelement2 = (TlvElement)iterator1.next();
                        if( Arrays.equals( tlvelement2.getTag(), TagConstants.tagF2 ) )
                        {
                            FieldValue fieldvalue3 = TlvDecoder.decode( tlvelement2 );
                            s1 = new StringBuilder().append( "" ).append( HexUtil.bytesToHex( tlvelement2.getValue() ) ).toString();
                            break;
                        } else
                        {
                            s1 = reply.message;
                        }
                    } while( true );
                    setting.showDialog( "", s1 );
                }
                break;

            case 7:
                if( reply.items == null )
                {
                    setting.showDialog( "", "TLV EMPTY" );
                } else
                {
                    String s = "";
                    Iterator iterator2 = reply.items.iterator();
                    do
                    {
                        if( !iterator2.hasNext() )
                            break;
                        TlvElement tlvelement1 = (TlvElement)iterator2.next();
                        FieldValue fieldvalue2 = TlvDecoder.decode( tlvelement1 );
                        s = new StringBuilder().append( s ).append( fieldvalue2.getName() ).append( ":" ).append( fieldvalue2.getValue() ).append( "\r\n" ).toString();
                    } while( true );
                    setting.showDialog( "", s );
                }
                break;

            case 5:
                if( reply.items != null )
                {
                    String s2 = "";
                    Iterator iterator3 = reply.items.iterator();
                    do
                    {
                        if( !iterator3.hasNext() )
                            break;
                        TlvElement tlvelement3 = (TlvElement)iterator3.next();
                        if( Arrays.equals( tlvelement3.getTag(), new byte[] {} ) )
                        {
                            s2 = new StringBuilder().append( s2 ).append( String.format( "", new Object[] {
                                Byte.valueOf( tlvelement3.getValue()[0] )
                            } ) ).toString();
                            switch( tlvelement3.getValue()[0] )
                            {
                            case 0:
                                s2 = new StringBuilder().append( s2 ).append( "" ).toString();
                                break;

                            case 1:
                                s2 = new StringBuilder().append( s2 ).append( "" ).toString();
                                break;

                            case 5:
                                s2 = new StringBuilder().append( s2 ).append( "" ).toString();
                                break;
                            }
                            // Only the first matching element is reported
                            break;
                        }
                    } while( true );
                    setting.showDialog( "", s2 );
                }
                break;
            }
            break;

        case 1:
            setting.showDialog( "", reply.message );
            break;

        case 9:
            setting.showDialog( "", reply.message );
            break;
        }
    }

    final ActMPosSetting setting;
}
