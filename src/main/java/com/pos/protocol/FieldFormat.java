package com.pos.protocol;

/**
 * How a binary field is shown. The constants are 1-based; FieldTypeMap indexes its table with the
 * constant minus one.
 */
public final class FieldFormat
{
    public static final int trimmedHex = 1; // Hex without the leading zero bytes.
    public static final int hex = 2;
    public static final int digits = 3;
    public static final int flag = 4; // 是 or 否 from the first byte.

    /**
     * A new constant must be added here too, keeping the 1-based order.
     */
    public static int[] values()
    {
        return new int[]{trimmedHex, hex, digits, flag,};
    }
}
