/*
 * Represents one tag-length-value element. The package constructor encodes the length for outgoing
 * elements, and encode writes tag, length and value back to back for PosCommands to collect into
 * packet data. parseAll walks received bytes one element at a time, using readHeader to size each
 * length field and value. findByTag picks an element out of such a list by its tag bytes.
 */
package com.pos.protocol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public final class TlvElement {
    private byte[] tag = new byte[2]; // tag, commonly two-byte-long.
    private byte[] length = null; // length of the value, can be 1, 2 or 3-byte long.
    private byte[] value = null; // The actual value.

    TlvElement(byte[] tag, byte[] value) {
        this.tag = tag;
        int valueSize = value.length;
        // Lengths under 128 take one byte, under 256 take 0x81 then the size, and larger ones take
        // 0x82 then two big-endian bytes. So 200 gives {0x81, 0xC8} and 300 gives {0x82, 0x01,
        // 0x2C}. Sizes of 65536 or more keep only their low 16 bits, and a null value throws.
        if (128 > valueSize) {
            this.length = new byte[]{(byte) valueSize};
        } else if (256 > valueSize) {
            this.length = new byte[]{(byte) 0x81, (byte) valueSize};
        } else {
            this.length = new byte[]{(byte) 0x82, (byte) (valueSize >> 8), (byte) valueSize};
        }
        this.value = value;
    }

    /**
     * Used by parseAll to keep the length bytes exactly as received.
     */
    private TlvElement(byte[] tag, byte[] length, byte[] value) {
        this.tag = tag;
        this.length = length;
        this.value = value;
    }

    /**
     * Scans the whole list without stopping, so when several elements share the tag the last one
     * is returned, and null if none match. Items that are not TlvElement throw ClassCastException.
     */
    public static TlvElement findByTag(byte[] tag, ArrayList tlvList) {
        TlvElement result = null;
        for (int index = 0; index < tlvList.size(); index++) {
            if (Arrays.equals(tag, ((TlvElement) tlvList.get(index)).tag)) {
                result = (TlvElement) tlvList.get(index);
            }
        }
        return result;
    }

    public static ArrayList<TlvElement> parseAll(byte[] content) {
        ArrayList<TlvElement> tlvList = new ArrayList<TlvElement>();
        if ((null == content) || (0 == content.length)) {
            return tlvList;
        }
        while (true) {
            byte[] lastTag = null;
            // Only the first byte decides the tag size, so tags are one or two bytes long.
            if (0X1F == (content[0] & 0X1F)) { // tag len two bytes.
                lastTag = Arrays.copyOfRange(content, 0, 2);
            } else { // tag len one byte
                lastTag = Arrays.copyOfRange(content, 0, 1);
            }
            // Stops when no byte is left after the tag for a length field.
            if (content.length <= lastTag.length) {
                break;
            }
            int[] lengthDetail = readHeader(content);
            // Stops on an unsupported length form or on a value that runs past the end. Elements
            // after that point are dropped, and those already parsed are returned.
            if ((0 > lengthDetail[1])
                    || (content.length - lastTag.length - lengthDetail[0] < lengthDetail[1])) {
                break;
            }
            byte[] lengthBytes = Arrays.copyOfRange(
                    content,
                    lastTag.length,
                    lastTag.length + lengthDetail[0]);
            byte[] value = Arrays.copyOfRange(
                    content,
                    lastTag.length + lengthDetail[0],
                    lastTag.length + lengthDetail[0] + lengthDetail[1]);
            tlvList.add(new TlvElement(lastTag, lengthBytes, value));
            int readLength = lastTag.length + lengthBytes.length + value.length;
            // For example, 8A 02 30 30 9F 1C 01 41 yields tag 8A with value 30 30, then tag 9F1C
            // with value 41, after which nothing is left.
            if (0 == (content.length - readLength)) {
                break;
            }
            content = Arrays.copyOfRange(content, readLength, content.length);
        }
        return tlvList;
    }

    private static int[] readHeader(byte[] content) {
        int[] results = new int[2];
        int headerLength = 0; // To be returned.
        int lengthOfLength = 0;
        int subsequentLength = -1; // To be returned.
        boolean isTwoBytesTag = false;
        isTwoBytesTag = (0X1F == (content[0] & 0X1F));
        int positionOfLength = (isTwoBytesTag) ? 2 : 1;
        // The length byte follows the tag; parseAll has already checked that this byte exists.
        int lengthTagUnsigned = content[positionOfLength] & 0XFF;
        if (128 > lengthTagUnsigned) { // lengthTagUnsigned >= 0X00 && lengthTagUnsigned < 0X80
            lengthOfLength = 0;
            subsequentLength = lengthTagUnsigned & 0X7F;
        } else if (0X81 == lengthTagUnsigned) { // lengthTagUnsigned == 0X81
            lengthOfLength = 1;
            subsequentLength = 0;
        } else if (0X82 == lengthTagUnsigned) { // lengthTagUnsigned == 0X82
            lengthOfLength = 2;
            subsequentLength = 0;
        } else if (0X83 == lengthTagUnsigned) { // lengthTagUnsigned == 0X83
            lengthOfLength = 3;
            subsequentLength = 0;
        }
        // Gives -1 when the extended length bytes would run past the end of content.
        if (positionOfLength + lengthOfLength >= content.length) {
            lengthOfLength = 0;
            subsequentLength = -1;
        }
        // Extended bytes are big-endian, so 82 01 2C gives 300 with a header length of 3.
        for (int subsequentBytes = 0; subsequentBytes < lengthOfLength; subsequentBytes++) {
            subsequentLength <<= 8;
            subsequentLength |= (content[(1 + positionOfLength + subsequentBytes)] & 0XFF);
        }
        // The header length counts the first length byte plus any extended bytes, not the tag.
        headerLength = 1 + lengthOfLength;
        results[0] = headerLength;
        results[1] = subsequentLength;
        return results;
    }

    public final byte[] encode() {
        byte[] results = null;
        ByteArrayOutputStream element = new ByteArrayOutputStream();
        try {
            element.write(this.tag);
            element.write(this.length);
            element.write(this.value);
        } catch (IOException ex) {
            ex.printStackTrace();
            try {
                element.close();
                return results;
            } catch (IOException ex_) {
                ex_.printStackTrace();
                return results;
            }
        }
        try {
            element.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            return results;
        }
        // null is returned if a write or close fails.
        results = element.toByteArray();
        return results;
    }

    public final byte[] getTag() {
        return tag;
    }

    public final byte[] getValue() {
        return value;
    }
}
