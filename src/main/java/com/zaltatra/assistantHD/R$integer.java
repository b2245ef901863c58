package com.zaltatra.assistantHD;

/**
 * Resource IDs for integer resources. This one uses type byte 0x0d: 2131558400 is 0x7f0d0000,
 * entry 0.
 */
public final class R$integer {
    /**
     * This is a compile-time constant, copied into every caller. Reading it with
     * Resources.getInteger returns the integer resource this ID names, not the ID number itself.
     */
    public static final int default_circle_indicator_orientation = 2131558400;
}
