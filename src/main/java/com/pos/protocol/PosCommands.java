/*
 * Builds request packets for the terminal. Each command method appends encoded TLV elements to one
 * static buffer through writeBuffer, usually starting with a transactionCodeTag element.
 * readBuffer then takes those bytes as the packet data and empties the buffer. Because the buffer
 * is shared, one request's write-then-read pair must finish before another request starts writing.
 * Type 0x01 opens a session, 0x02 carries a command, and 0x83 and 0x86 continue the session of a
 * given earlier packet.
 */
package com.pos.protocol;

import com.zaltatra.core.utils.HexUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class PosCommands
{
    /**
     * Created on the first write and reused afterwards. close has no effect on a
     * ByteArrayOutputStream, so the reset in readBuffer is what clears it.
     */
    private static ByteArrayOutputStream buffer = null;
    
    public static Packet startSession ()
    {
        // There is no data, so the packet's length field holds 11.
        return new Packet ((byte)0x01, null);
    }
    
    public static Packet continueSession(Packet preSession, byte[]data)
    {
        return new Packet ((byte)0x83, data, preSession);
    }
    
    public static Packet sendOperatorId(String operatorId)
    {
        writeBuffer(new TlvElement(TagConstants.transactionCodeTag,ItemCodes.code0132110).encode());
        byte[]value = HexUtil.hexToBytes(operatorId);
        writeBuffer(new TlvElement(TagConstants.operatorCodeTag,value).encode());
        byte[]content = readBuffer();
        return new Packet((byte)0X02,content);
    }
    
    public static Packet sendOperatorLogin(String userId, String password)
    {
        writeBuffer(new TlvElement(TagConstants.transactionCodeTag,ItemCodes.code0121110).encode());
        // The user id bytes are right-aligned in six bytes with zero bytes in front, so three
        // bytes land at positions 3 to 5. More than six bytes makes arraycopy throw.
        byte[]temp = new byte[6];
        byte[]buffer = HexUtil.hexToBytes(userId);
        System.arraycopy (buffer, 0, temp, 6-buffer.length, buffer.length);
        writeBuffer(new TlvElement(TagConstants.userIdTag, temp).encode());
        temp = new byte [20];
        char[]passwordChars = password.toCharArray();
        // Sends exactly the first 20 characters, each cut to its low 8 bits; a password shorter
        // than 20 characters throws ArrayIndexOutOfBoundsException.
        for (int i = 0;i < 0X14; i++)
        {
            temp[i] = (byte)passwordChars [i];
        }
        writeBuffer (new TlvElement(TagConstants.passwordTag, temp).encode());
        byte[]content = readBuffer ();
        return new Packet((byte)0X02, content);
    }
    
    public static Packet sendPayload (byte[]payloadBytes)
    {
        writeBuffer(new TlvElement(TagConstants.transactionCodeTag,ItemCodes.code0180140).encode());
        writeBuffer(new TlvElement(TagConstants.payloadTag, payloadBytes).encode());
        byte[]content = readBuffer();
        return new Packet((byte)0X02, content);
    }
    
    public static Packet querySettings ()
    {
        writeBuffer(new TlvElement(TagConstants.transactionCodeTag,ItemCodes.code0183151).encode());
        byte[]content = readBuffer();
        return new Packet((byte)0X02, content);
    }
    
    public static Packet continueWithBody (Packet preSession, byte[]data)
    {
        // Only a bodyTag element is written here, with no transaction code element before it.
        writeBuffer(new TlvElement(TagConstants.bodyTag, data).encode());
        byte[]content = readBuffer();
        return new Packet((byte)0X86, content, preSession);
    }
    
    private static boolean writeBuffer (byte[]content)
    {
        boolean result = true;
        if (null == PosCommands.buffer)
        {
            PosCommands.buffer = new ByteArrayOutputStream ();
        }
        try
        {
            PosCommands.buffer.write(content);
            content.toString ();
        }
        catch (IOException exception)
        {
            // On failure the buffer is closed and false is returned; bytes already written stay in
            // it until the next readBuffer.
            exception.printStackTrace ();
            result = false;
            try
            {
                PosCommands.buffer.close();
            }
            catch (IOException exception_ignored)
            {
                exception_ignored.printStackTrace ();
            }
        }
        return result;
    }
    
    public static Packet queryTerminal ()
    {
        writeBuffer(new TlvElement (TagConstants.transactionCodeTag, ItemCodes.code0183120).encode());
        byte [ ] content = readBuffer ();
        return new Packet ((byte) 0X02, content);
    }
    
    public static Packet queryBatch ()
    {
        writeBuffer (new TlvElement (TagConstants.transactionCodeTag, ItemCodes.code0083130).encode());
        byte [ ] content = readBuffer ();
        return new Packet ((byte) 0X02, content);
    }
    
    public static Packet queryInfo ()
    {
        writeBuffer (new TlvElement (TagConstants.transactionCodeTag, ItemCodes.code0113110).encode());
        byte [ ] content = readBuffer ();
        return new Packet ((byte) 0X02, content);
    }
    
    public static Packet queryVersion ()
    {
        writeBuffer(new TlvElement (TagConstants.transactionCodeTag, ItemCodes.code0153110).encode());
        byte [ ] content = readBuffer ();
        return new Packet ((byte) 0X02, content);
    }
    
    public static Packet queryStatus ()
    {
        writeBuffer(new TlvElement (TagConstants.transactionCodeTag, ItemCodes.code0154110).encode());
        byte [ ] content = readBuffer ();
        return new Packet ((byte) 0X02, content);
    }
    
    public static Packet queryLog ()
    {
        writeBuffer(new TlvElement (TagConstants.transactionCodeTag, ItemCodes.code0200050).encode());
        byte [ ] content = readBuffer ();
        return new Packet ((byte) 0X02, content);
    }
    
    private static byte[] readBuffer ()
    {
        // Must follow at least one writeBuffer call, since the buffer is created there. The result
        // becomes null only if reset or close throws.
        byte[] result = PosCommands.buffer.toByteArray ();
        try
        {
            PosCommands.buffer.reset();
            PosCommands.buffer.close();
        }
        catch (IOException exception)
        {
            exception.printStackTrace();
            result = null;
        }
        return result;
    }
}
