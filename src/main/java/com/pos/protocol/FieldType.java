package com.pos.protocol;

/**
 * How a field's value bytes are read. The constants are 1-based; FieldTypeMap indexes its table
 * with the constant minus one.
 */
public final class FieldType
{
    public static final int gbkText = 1; // Text in the GBK charset.
    public static final int bcd = 2; // BCD digits, F nibbles are padding.
    public static final int binary = 3; // Raw bytes, shown by the field's format.

    /**
     * A new constant must be added here too, keeping the 1-based order.
     */
    public static int[] values()
    {
        return new int[]{gbkText, bcd, binary,};
    }
}
