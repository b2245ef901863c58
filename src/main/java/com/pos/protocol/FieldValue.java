/*
 * Holds one decoded TLV field for display: a name and a text value filled in by TlvDecoder.decode,
 * plus the tag bytes it was matched on.
 */
package com.pos.protocol;

public final class FieldValue
{
    private byte[]rawValue = null;
    private String name = "";
    private String value ="";

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setRawValue(byte[] rawValue) {
        this.rawValue = rawValue;
    }

    public final String getValue() {
        return this.value;
    }
    
    public final void setValue(String value) {
        this.value = value;
    }
}
