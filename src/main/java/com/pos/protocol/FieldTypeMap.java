/*
 * Translates field type and format constants into small switch codes for TlvDecoder. typeMap gives
 * 1 for GBK text, 2 for BCD and 3 for binary, and formatMap gives 1 to 4 for the four binary
 * formats, each slot indexed by the constant minus 1.
 */
package com.pos.protocol;

final class FieldTypeMap {
    /**
     * Slots that are never assigned stay 0, and TlvDecoder.decode sends a 0 code to its default
     * branch.
     */
    static final int[] typeMap = new int[FieldType.values().length];
    static final int[] formatMap = new int[FieldFormat.values().length];
    static {
        // 将枚举变量转成整数，并保存在typeMap数组内待用
        // 然后使用try-catch块包围相关代码，是为了在某些情况下处理枚举变量值时可能发生的NoSuchFieldError异常
        try {
       	 typeMap[FieldType.gbkText - 1] = 1;
        } catch (NoSuchFieldError ex) {
        }
        try {
        	 typeMap[FieldType.bcd - 1] = 2;
        } catch (NoSuchFieldError ex) {
        }
        try {
        	 typeMap[FieldType.binary - 1] = 3;
        } catch (NoSuchFieldError ex) {
        }
        try {
        	formatMap[FieldFormat.trimmedHex - 1] = 1;
       } catch (NoSuchFieldError ex) {
       }
        try {
        	formatMap[FieldFormat.hex - 1] = 2;
       } catch (NoSuchFieldError ex) {
       }
        try {
        	formatMap[FieldFormat.digits - 1] = 3;
       } catch (NoSuchFieldError ex) {
       }
        try {
        	formatMap[FieldFormat.flag - 1] = 4;
       } catch (NoSuchFieldError ex) {
       }
    }
}
