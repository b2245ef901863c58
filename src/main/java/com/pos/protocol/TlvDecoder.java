/*
 * Turns received TLV elements into named display strings. decode looks up the element's tag in
 * fieldTable, whose rows hold a tag, display name, type, length and format. It converts the value
 * by the row's type and, for binary fields, by its format, using the codes from FieldTypeMap. Tags
 * not in the table get a fixed fallback name, with the value shown as spaced hex.
 */
package com.pos.protocol;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public final class TlvDecoder {
	/**
	 * Lookup stops at the first row whose tag matches, so row order decides which entry a repeated
	 * tag uses. decode never reads the length column.
	 */
	private static FieldSpec[] fieldTable = new FieldSpec[]{
		new FieldSpec(TagConstants.transactionCodeTag, "交易代码", FieldType.gbkText, 7, FieldFormat.hex),
	    new FieldSpec(TagConstants.responseCodeTag, "响应码", FieldType.gbkText, 2, FieldFormat.hex),
	    new FieldSpec(TagConstants.terminalIdTag, "终端号", FieldType.gbkText, 8, FieldFormat.hex),
	    new FieldSpec(TagConstants.merchantIdTag, "商户号", FieldType.gbkText, 15, FieldFormat.hex),
	    new FieldSpec(TagConstants.merchantNameTag, "商户名", FieldType.gbkText, 40, FieldFormat.hex),
	    new FieldSpec(TagConstants.transactionNameTag, "交易名称 ", FieldType.gbkText, 20, FieldFormat.hex),
	    new FieldSpec(TagConstants.operatorIdTag, "操作员号", FieldType.bcd, 2, FieldFormat.hex),
	    new FieldSpec(TagConstants.masterAccountTag, "主账号 ", FieldType.bcd, 19, FieldFormat.hex),
        new FieldSpec(TagConstants.systemReferenceTag, "系统参考号 ", FieldType.gbkText, 12, FieldFormat.hex),
		new FieldSpec(TagConstants.amountTag, "交易金额", FieldType.binary, 12, FieldFormat.trimmedHex),
		new FieldSpec(TagConstants.timeTag, "交易时间", FieldType.binary, 6, FieldFormat.hex),
		new FieldSpec(TagConstants.dateTag, "交易日期", FieldType.binary, 6, FieldFormat.hex),
		new FieldSpec(TagConstants.serialNumberTag, "流水号", FieldType.binary, 6, FieldFormat.digits),
		new FieldSpec(TagConstants.voucherTag, "凭证号", FieldType.binary, 6, FieldFormat.digits),
		new FieldSpec(TagConstants.batchTag, "批次号", FieldType.binary, 6, FieldFormat.digits),
		new FieldSpec(TagConstants.appVersionTag, "终端应用版本号", FieldType.gbkText, 12, FieldFormat.hex),
		new FieldSpec(TagConstants.signFlagTag, "签到标志", FieldType.binary, 1, FieldFormat.flag),
		new FieldSpec(TagConstants.terminalModelTag, "终端型号", FieldType.gbkText, 7, FieldFormat.hex),
		new FieldSpec(TagConstants.terminalSerialTag, "终端序列号", FieldType.gbkText, 7, FieldFormat.hex),
		new FieldSpec(TagConstants.programVersionTag, "程序版本号", FieldType.gbkText, 7, FieldFormat.hex),
		new FieldSpec(TagConstants.monitorVersionTag, "Monitor版本号", FieldType.gbkText, 7, FieldFormat.hex),
	};

    public static FieldValue decode(TlvElement tlv) {
        int rowIndex = -1;
        for (int index = 0; index < fieldTable.length; index++) {
            if (Arrays.equals(fieldTable[index].getTag(), tlv.getTag())) {
                rowIndex = index;
                break;
            }
        }
        FieldValue element = null;
        // Both branches store tag bytes as the raw value; they differ only in the name and in how
        // the value is converted.
        if (0 <= rowIndex) {
            element = new FieldValue();
            element.setRawValue(fieldTable[rowIndex].getTag());
            element.setName(fieldTable[rowIndex].getName());
            element.setValue(decode(fieldTable[rowIndex], tlv.getValue()));
        } else {
            element = new FieldValue();
            element.setRawValue(tlv.getTag());
            element.setName("无描述代码");
            element.setValue(toSpacedHex(tlv.getValue()));
        }
        return element;
    }

    private static String decode(FieldSpec field, byte[] value) {
        String result = "";
        // A map slot that was never set gives 0, which lands in the default branch and returns an
        // empty string.
        switch (FieldTypeMap.typeMap[field.getType() - 1]) {
            case 3: {
                // Format 1 drops whole leading zero bytes. Formats 2 and 3 both print every byte
                // as two uppercase hex digits. Format 4 reads the first byte as a flag and needs a
                // non-empty value.
                switch (FieldTypeMap.formatMap[field.getFormat() - 1]) {
                    case 1: {  // Plain hex string, trim heading zeroes.
                        result = hexStringTrimmed(value);
                        break;
                    }
                    case 2: { // Decoded bcd hex value.
                        result = toHexText(value);
                        break;
                    }
                    case 3: { // Decode to hex string
                        result = toHexDigits(value);
                        break;
                    }
                    case 4: {
                        // Any non-zero first byte counts as set; an empty value throws
                        // ArrayIndexOutOfBoundsException.
                        result = value[0] == 0 ? "否" : "是";
                        break;
                    }
                    default: {
                        result = "未定义类型";
                    }
                }
                break;
            }
            case 1: { // GBK charset.
                result = gbkToString(value);
                break;
            }
            case 2: { // as bcd format, need to decode to hex first.
                result = toHexDigits(value);
				// Removes every F digit wherever it occurs: {0x12, 0x34, 0x5F} prints as 12345F
				// and becomes 12345.
				result = result.replace("F", ""); 
                break;
            }
            default: {
                result = "";
            }
        }
        return result;
    }

    private static String gbkToString(byte[]value)
    {
        String result = "";
        try
        {
            // Falls back to an empty string if the runtime lacks the GBK charset.
            result = new String(value, "GBK");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            Log.e("转gbk", "转GBK错误");
        }
        return result;
    }

    /**
     * Only leading zero bytes are dropped, so {0x00, 0x00, 0x01, 0x50} gives 0150. An all-zero or
     * empty value gives an empty string.
     */
    private static String hexStringTrimmed(byte[] value)
    {
        String result = "";
        boolean nonZeroOccurred = false;
        for (int index = 0; index < value.length; index++)
        {
            if (value[index] != 0x00)
            {
                nonZeroOccurred = true;
            }
            if (nonZeroOccurred)
            {
                result += String.format("%02X", value[index]);
            }
        }
        return result;
    }

    /**
     * Uppercase hex with no separators. %X treats a byte argument as unsigned, so 0xFF prints as
     * FF.
     */
    private static String toHexText(byte[] value)
    {
        String result = "";
        for (int index = 0;index < value.length;index++)
        {
            result += String.format("%02X", value[index]);
        }
        return result;
    }

    private static String toHexDigits(byte[]value)
    {
        String result = "";
        for (int index = 0; index < value.length; index++)
        {
            result += String.format("%02X", value[index]);
        }
        return result;
    }

    /**
     * %2X pads with a space, which becomes 0, so {0x0A, 0xFF} gives 0A FF with a trailing space
     * after each byte.
     */
    private static String toSpacedHex(byte[]value)
    {
        String result = "";
        for (int index = 0; index < value.length; index++)
        {
            result += (String.format("%2X", value[index]).replace(" ", "0"));
            result += " ";
        }
        return result;
    }
}
