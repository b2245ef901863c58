/*
 * Tag bytes for the TLV elements that are sent and received. If a first byte has its low five bits
 * all set, as 0xFF and 0x9F do, TlvElement.parseAll reads a two-byte tag. 0x8A, 0x5A, 0x9A, 0x89
 * and 0xF2 are one-byte tags. Tags are compared by content, so constants with equal bytes cannot
 * be told apart.
 */
package com.pos.protocol;

public final class TagConstants 
{
	public static final byte[] transactionCodeTag = new byte[]{(byte) 0XFF, (byte) 0X50,};
	public static final byte[] tagFF60 = new byte[]{(byte) 0XFF, (byte) 0X60,};
	/**
	 * Same bytes as amountTag, 9F02. TlvDecoder's table lists amountTag, so a received 9F02 is
	 * decoded as an amount.
	 */
	public static final byte[] userIdTag = new byte[]{(byte) 0X9F, (byte) 0X02,};
	public static final byte[] operatorCodeTag = new byte[]{(byte) 0XFF, (byte) 0X58,};
	/**
	 * Holds FF72, the same bytes as tagFF72.
	 */
	public static final byte[] bodyTag = new byte[]{(byte) 0XFF, (byte) 0X72,};
	/**
	 * tagFF71, signFlagTag and altTagFF71 all hold FF71, which TlvDecoder decodes as a one-byte
	 * flag.
	 */
	public static final byte[] tagFF71 = new byte[]{(byte) 0XFF, (byte) 0X71,};
	
	/**
	 * One-byte tag, because 0x8A & 0x1F is 0x0A, not 0x1F.
	 */
	public static final byte[] responseCodeTag = new byte[]{(byte) 0X8A,};
	public static final byte[] terminalIdTag = new byte[]{(byte) 0X9F, (byte) 0X1C,};
	public static final byte[] merchantIdTag = new byte[]{(byte) 0X9F, (byte) 0X16,};
	public static final byte[] merchantNameTag = new byte[]{(byte) 0X9F, (byte) 0X4E,};
	public static final byte[] operatorIdTag = new byte[]{(byte) 0XFF, (byte) 0X46,};
	public static final byte[] transactionNameTag = new byte[]{(byte) 0XFF, (byte) 0X51,};
	
	public static final byte[] masterAccountTag = new byte[]{(byte) 0X5A,};
	public static final byte[] systemReferenceTag = new byte[]{(byte) 0XFF, (byte) 0X45,};
	public static final byte[] amountTag = new byte[]{(byte) 0X9F, (byte) 0X02,};
	public static final byte[] timeTag = new byte[]{(byte) 0X9F, (byte) 0X21,};
	public static final byte[] dateTag = new byte[]{(byte) 0X9A,};
	public static final byte[] serialNumberTag = new byte[]{(byte) 0XFF, (byte) 0X42,};
	public static final byte[] voucherTag = new byte[]{(byte) 0XFF, (byte) 0X43,};
	public static final byte[] batchTag = new byte[]{(byte) 0XFF, (byte) 0X44,};
	
	public static final byte[] tagFF5A = new byte[]{(byte) 0XFF, (byte) 0X5A,};
	
	public static final byte[] appVersionTag = new byte[]{(byte) 0XFF, (byte) 0X70,}; // 终端应用版本号
	public static final byte[] signFlagTag = new byte[]{(byte) 0XFF, (byte) 0X71,}; // 签到标志
	public static final byte[] terminalModelTag = new byte[]{(byte) 0XFF, (byte) 0X74,}; // 终端型号
	public static final byte[] terminalSerialTag = new byte[]{(byte) 0XFF, (byte) 0X75,}; // 终端序列号
	public static final byte[] programVersionTag = new byte[]{(byte) 0XFF, (byte) 0X76,}; // 程序版本号
	public static final byte[] monitorVersionTag = new byte[]{(byte) 0XFF, (byte) 0X77,}; // Monitor版本号
	public static final byte[] tagFF72 = new byte[]{(byte) 0XFF, (byte) 0X72,};
	public static final byte[] altTagFF71 = new byte[]{(byte) 0XFF, (byte) 0X71,};
	public static final byte[] tagFF78 = new byte[]{(byte) 0XFF, (byte) 0X78,};
	/**
	 * sendPayload wraps the caller's bytes in this tag, after the code0180140 transaction code.
	 */
	public static final byte[] payloadTag = new byte[]{(byte) 0XFF, (byte) 0X83,};
	public static final byte[] tag9F04 = new byte[]{(byte) 0X9F, (byte) 0X04,};
	/**
	 * Wraps the 20 password bytes in sendOperatorLogin.
	 */
	public static final byte[] passwordTag = new byte[] {(byte) 0X9F, (byte) 0X11,};
	public static final byte[] tag89 = new byte[] {(byte) 0X89,};
	public static final byte[] tagFF22 = new byte[] {(byte) 0XFF, (byte) 0X22,};
	public static final byte[] tagF2 = new byte[] {(byte) 0XF2,};
	/**
	 * The project does not give these tags' bytes. Left empty, they match no element.
	 */
	public static final byte[] signatureDataTag = new byte[] {};
	public static final byte[] authCodeTag = new byte[] {};
	public static final byte[] cardTypeTag = new byte[] {};
}
