package com.pos.protocol;

/**
 * One row of the decoder's table: the tag, its readable name, the FieldType and FieldFormat
 * constants, and the usual value length.
 */
public final class FieldSpec
{
    private final byte[] tag;
    private final String name;
    private final int type;
    private final int length;
    private final int format;

    public FieldSpec(byte[] tag, String name, int type, int length, int format)
    {
        // The tag array is kept as passed, not copied, so changing it later changes this spec.
        this.tag = tag;
        this.name = name;
        this.type = type;
        this.length = length;
        this.format = format;
    }

    /**
     * Returns the stored array itself; callers must not modify it.
     */
    public final byte[] getTag()
    {
        return tag;
    }

    public final String getName()
    {
        return name;
    }

    public final int getType()
    {
        return type;
    }

    public final int getFormat()
    {
        return format;
    }
}
