/*
 * Turns replies posted by MPosTransactionThread into dialogs on the handler's thread. Each message
 * carries the Reply under DATARESULT and the requested action under ACTION, and what is 0 for a
 * successful reply and 1 for a failed one. On success the action picks how the reply's TLV items
 * are rendered; on failure, or for what 9, the reply message is shown as it is. The progress
 * dialog is dismissed first for every message.
 */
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
    public final void handleMessage( Message message )
    {
        setting.progressDialog.dismiss();
        Reply reply = (Reply)message.getData().getSerializable( "DATARESULT" );
        int action = message.getData().getInt( "ACTION" );
        // what values other than 0, 1 and 9 show nothing beyond closing the progress dialog.
        switch( message.what )
        {
        default:
            break;

        case 0:
            // Actions without their own case, such as 0 and 3 started from
            // MPosSettingClickListener, just show the reply message.
            switch( action )
            {
            default:
                setting.showDialog( "", reply.message );
                break;

            // Action 8 shows the value of the first tagF2 element as hex. Elements before it set
            // the text to the reply message, so with no tagF2 element the message is shown, and
            // with an empty item list the empty text is shown.
            case 8:
                if( reply.items == null )
                {
                    setting.showDialog( "", "TLV EMPTY" );
                } else
                {
                    String text = "";
                    Iterator<TlvElement> iterator = reply.items.iterator();
                    do
                    {
                        if( !iterator.hasNext() )
                            break;
                        TlvElement element = iterator.next();
                        if( Arrays.equals( element.getTag(), TagConstants.tagF2 ) )
                        {
                            text = new StringBuilder().append( "" ).append( HexUtil.bytesToHex( element.getValue() ) ).toString();
                            // Leaves the loop at the first tagF2 match, so later elements are not
                            // examined.
                            break;
                        } else
                        {
                            text = reply.message;
                        }
                    } while( true );
                    setting.showDialog( "", text );
                }
                break;

            // Action 7 decodes every element with TlvDecoder and lists each one as name:value on
            // its own CRLF-terminated line; two elements give "A:1\r\nB:2\r\n".
            case 7:
                if( reply.items == null )
                {
                    setting.showDialog( "", "TLV EMPTY" );
                } else
                {
                    String text = "";
                    Iterator<TlvElement> iterator = reply.items.iterator();
                    do
                    {
                        if( !iterator.hasNext() )
                            break;
                        TlvElement element = iterator.next();
                        FieldValue field = TlvDecoder.decode( element );
                        text = new StringBuilder().append( text ).append( field.getName() ).append( ":" ).append( field.getValue() ).append( "\r\n" ).toString();
                    } while( true );
                    setting.showDialog( "", text );
                }
                break;

            // Action 5 looks for the first element whose tag equals the given array and appends
            // text built from its first value byte, plus a further piece for byte values 0, 1 and
            // 5. A null item list shows no dialog at all.
            case 5:
                if( reply.items != null )
                {
                    String text = "";
                    Iterator<TlvElement> iterator = reply.items.iterator();
                    do
                    {
                        if( !iterator.hasNext() )
                            break;
                        TlvElement element = iterator.next();
                        if( Arrays.equals( element.getTag(), new byte[] {} ) )
                        {
                            text = new StringBuilder().append( text ).append( String.format( "", new Object[] {
                                Byte.valueOf( element.getValue()[0] )
                            } ) ).toString();
                            switch( element.getValue()[0] )
                            {
                            case 0:
                                text = new StringBuilder().append( text ).append( "" ).toString();
                                break;

                            case 1:
                                text = new StringBuilder().append( text ).append( "" ).toString();
                                break;

                            case 5:
                                text = new StringBuilder().append( text ).append( "" ).toString();
                                break;
                            }
                            // Only the first matching element is reported
                            break;
                        }
                    } while( true );
                    setting.showDialog( "", text );
                }
                break;
            }
            break;

        case 1:
            // A failed reply shows its message whatever the action was.
            setting.showDialog( "", reply.message );
            break;

        case 9:
            // Shows the reply message, just as a failure does.
            setting.showDialog( "", reply.message );
            break;
        }
    }

    final ActMPosSetting setting;
}
