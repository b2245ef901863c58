/*
 * Seven-character ASCII transaction codes that PosCommands sends as the value of a
 * transactionCodeTag element, one code per request kind; TlvDecoder's table gives that tag a
 * length of 7, which matches these strings.
 */
package com.pos.protocol;

public final class ItemCodes
{
    /**
     * getBytes uses the platform default charset, but these strings hold only digits, which take
     * one byte each in ASCII-compatible charsets, so each array is 7 bytes.
     */
    public static final byte[] code0121110 = "0121110".getBytes();
    public static final byte[] code0132110 = "0132110".getBytes();
    /**
     * Sent by queryInfo; likewise code0153110 goes with queryVersion, code0154110 with queryStatus
     * and code0200050 with queryLog.
     */
    public static final byte[] code0113110 = "0113110".getBytes();
    public static final byte[] code0153110 = "0153110".getBytes();
    public static final byte[] code0121120 = "0121120".getBytes();
    public static final byte[] code0122110 = "0122110".getBytes();
    public static final byte[] code0122310 = "0122310".getBytes();
    public static final byte[] code0132210 = "0132210".getBytes();
    public static final byte[] code0132310 = "0132310".getBytes();
    public static final byte[] code0113120 = "0113120".getBytes();
    public static final byte[] code0161110 = "0161110".getBytes();
    /**
     * Sent by queryBatch; code0183120 goes with queryTerminal, code0183151 with querySettings and
     * code0180140 with sendPayload.
     */
    public static final byte[] code0083130 = "0083130".getBytes();
    public static final byte[] code0183120 = "0183120".getBytes();
    public static final byte[] code0183151 = "0183151".getBytes();
    public static final byte[] code0132111 = "0132111".getBytes();
    public static final byte[] code0121140 = "0121140".getBytes();
    public static final byte[] code0121130 = "0121130".getBytes();
    public static final byte[] code0121131 = "0121131".getBytes();
    public static final byte[] code0153120 = "0153120".getBytes();
    public static final byte[] code0183160 = "0183160".getBytes();
    public static final byte[] code0183170 = "0183170".getBytes();
    public static final byte[] code0183180 = "0183180".getBytes();
    public static final byte[] code0190000 = "0190000".getBytes();
    public static final byte[] code0154110 = "0154110".getBytes();
    public static final byte[] code0180120 = "0180120".getBytes();
    public static final byte[] code0190010 = "0190010".getBytes();
    public static final byte[] code0200010 = "0200010".getBytes();
    public static final byte[] code0200020 = "0200020".getBytes();
    public static final byte[] code0200030 = "0200030".getBytes();
    public static final byte[] code0200040 = "0200040".getBytes();
    public static final byte[] code0180140 = "0180140".getBytes();
    public static final byte[] code0200050 = "0200050".getBytes();
    /**
     * The card payment, the command that sendOperatorLogin sends. It is sent without the
     * start-session ping that precedes the other commands.
     */
    public static final byte[] paymentCode = code0121110;
}
