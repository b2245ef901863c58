/*
 * Builds and parses the framed packets exchanged with the terminal. A frame is a version byte, a
 * two-byte big-endian length, type, flag, a six-digit ASCII sequence, error code, two status
 * bytes, the data, the 0x03 end marker and an XOR checksum. The first constructor takes a new
 * sequence from a process-wide counter. The second copies the header of an earlier packet, so both
 * carry the same sequence. The third splits received bytes back into fields, and toBytes writes
 * any packet out in frame order.
 */
package com.pos.protocol;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class Packet
{
    private byte version = (byte) 0X02;
    private byte[]lengthBytes = new byte[2]; // Data length plus 11.
    private byte type;
    private byte flag;
    private byte[]sequence = new byte[6]; // Six-digit session number.
    private byte errorCode;
    private byte[]status = new byte[2];
    private byte[]data = null;
    private byte endMarker; // 0X03 indicates end of current packet.
    private byte checksum; // Xor of the bytes from lengthBytes to endMarker inclusive.

    /**
     * Shared by every packet in the process, it holds the number that the next new-session packet
     * will use, cycling through 1 to 999999.
     */
    private static int sessionCounter = 1;
    
    public Packet (byte type, byte[]data)
    {
        this.type = type;
        this.flag = (byte) 0X01;
        byte[] rawBytes = new byte[6];
        // The number is taken before the increment, so the first packet gets 000001, and after
        // 999999 is used the counter returns to 1. The log shows the next number, not the one this
        // packet carries.
        int currentSession = Packet.sessionCounter;
        if ((++ Packet.sessionCounter) > 999999)
        {
            Packet.sessionCounter = 1;
        }
        Log.e ("SessionID", Integer.toString (Packet.sessionCounter));
        // Zero-padded to six ASCII digits, so 42 becomes 000042 and the buffer always fills all
        // six bytes.
        byte[] buffer = String.format ("%06d", Integer.valueOf (currentSession)).getBytes ();
        System.arraycopy(buffer, 0, rawBytes, 0, buffer.length);
        this.sequence = rawBytes;
        this.errorCode = 0X00;
        this.status = new byte[]{0X30, 0X30,};
        this.data = data;
        // The 11 counts type 1, flag 1, sequence 6, error code 1 and status 2, so with 5 data
        // bytes the field holds 16. The short wraps past 32767, but its low 16 bits still carry
        // the true total up to 65535.
        short dataLength = 0X0B; // fixed length except data.
        if (null != data)
        {
            dataLength += data.length;
        }
        this.lengthBytes = Packet.shortToBytes (dataLength);
        this.endMarker = (byte) 0X03;
        ByteArrayOutputStream byteAOS = new ByteArrayOutputStream();
        byte[]packet = null;
        try
        {
            // The checksum input starts at the length bytes, so the version byte is not covered by
            // the XOR.
            byteAOS.write(lengthBytes);
            byteAOS.write(this.type);
            byteAOS.write(this.flag);
            byteAOS.write(this.sequence);
            byteAOS.write(this.errorCode);
            byteAOS.write(this.status);
            if (null != this.data)
            {
                byteAOS.write(this.data);
            }
            byteAOS.write(this.endMarker);
            packet = byteAOS.toByteArray();
            this.checksum = Packet.xorChecksum(packet);
            byteAOS.close();
        }
        catch (IOException ex)
        {
            checksum = 0x00;
        }
    }
    
    public Packet (byte type, byte[]data, Packet previous)
    {
        // Copying sequence and status from previous keeps this packet in the same session without
        // advancing sessionCounter. The arrays are shared with previous, not cloned.
        this.version = previous.version;
        this.type = type;
        this.flag = previous.flag;
        this.sequence = previous.sequence;
        this.errorCode = previous.errorCode;
        this.status = previous.status;
        this.data = data;
        
        short dataLength = 0XB; // fixed length of fields except data.
        if (null != data)
        {
            dataLength += data.length;
        }
        this.lengthBytes = Packet.shortToBytes (dataLength);
        this.endMarker = (byte)0X3;
        
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] packetsInBytes = null;
        try {
            byteArrayOutputStream.write(this.lengthBytes);
            byteArrayOutputStream.write(this.type);
            byteArrayOutputStream.write(this.flag);
            byteArrayOutputStream.write(this.sequence);
            byteArrayOutputStream.write(this.errorCode);
            byteArrayOutputStream.write(this.status);
            if (null != this.data) {
                byteArrayOutputStream.write(this.data);
            }
            byteArrayOutputStream.write(this.endMarker);
            packetsInBytes = byteArrayOutputStream.toByteArray();
            this.checksum = xorChecksum(packetsInBytes);
            byteArrayOutputStream.close();
        } catch (IOException ex) {
            this.checksum = 0X0;
        }
    }

    public Packet(byte[] data) {
        ByteArrayInputStream packetStream = new ByteArrayInputStream(data);
        // read() returns -1 at the end of the stream, which the byte cast turns into 0xFF, so a
        // short input yields 0xFF fields rather than an error.
        this.version = (byte) packetStream.read();
        try {
            packetStream.read(this.lengthBytes);
        } catch (IOException ex) {
            ex.printStackTrace();
            return;
        }
        this.type = (byte) packetStream.read();
        this.flag = (byte) packetStream.read();
        try {
            packetStream.read(this.sequence);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        this.errorCode = (byte) packetStream
                .read();
        try {
            packetStream.read(this.status);
            // The length is big-endian: bytes 0x00 0x15 give 21, which leaves 10 data bytes. The
            // count is clamped to no more than the bytes left in the stream and no less than 0.
            short length = (short) ((this.lengthBytes[0] << 8) & 0XFF00);
            length = (short) (length + (this.lengthBytes[1] & 0XFF));
            int dataLength = (length & 0XFFFF) - 11;
            dataLength = Math.max(0, Math.min(dataLength, packetStream.available()));
            this.data = new byte[dataLength];
            packetStream.read(this.data);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        this.endMarker = (byte) packetStream.read();
        // The checksum is stored as received; this constructor does not compare it with the other
        // bytes.
        this.checksum = (byte) packetStream.read();
    }

    /**
     * XOR of all bytes, seeded with the first, so the array must not be empty; the constructors
     * always pass at least 14 bytes. For example, {0x00, 0x0C, 0x01} gives 0x0D.
     */
    private static byte xorChecksum(byte[]data)
    {
        byte result = (byte)0x00;
        result = data[0];
        for (int index = 1; index < data.length; index++)
        {
            result ^= data[index];
        }
        return result;
    }

    /**
     * Big-endian, so 16 becomes {0x00, 0x10}.
     */
    private static byte[] shortToBytes(short data) {
        byte[] bytes = new byte[2];
        bytes[0] = (byte) ((data >> 8) & 0XFF);
        bytes[1] = (byte) (data & 0XFF);
        return bytes;
    }

    /**
     * Returns null if writing fails.
     */
    public final byte[] toBytes() {
        ByteArrayOutputStream packetStream = new ByteArrayOutputStream();
        byte[] result = null;
        try {
            packetStream.write(this.version);
            packetStream.write(this.lengthBytes);
            packetStream.write(this.type);
            packetStream.write(this.flag);
            packetStream.write(this.sequence);
            packetStream.write(this.errorCode);
            packetStream.write(this.status);
            if (null != this.data) {
                packetStream.write(this.data);
            }
            packetStream.write(this.endMarker);
            packetStream.write(this.checksum);
            packetStream.close();
            result = packetStream.toByteArray();
        } catch (IOException ex) {
        }
        return result;
    }

    public final byte getType() {
        return type;
    }

    public final byte[] getSequence() {
        return sequence;
    }

    public final byte[] getStatus() {
        return status;
    }

    public final byte[] getData() {
        return data;
    }
}
