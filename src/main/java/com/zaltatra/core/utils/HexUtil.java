/*
 * Converts between hex text and byte arrays, two characters per byte, with upper-case output.
 */
package com.zaltatra.core.utils;

public final class HexUtil
{
  public static byte[] hexToBytes(String hex)
  {
    // Halving the length drops an odd trailing character; a pair that is not hex throws
    // NumberFormatException.
    byte[] bytes = new byte[hex.length() / 2];
    for (int i = 0; i < bytes.length; i++)
      bytes[i] = (byte)Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
    return bytes;
  }

  public static String bytesToHex(byte[] data)
  {
    StringBuilder builder = new StringBuilder();
    // Masking with 0xFF keeps a negative byte such as -1 as FF rather than a sign-extended value.
    for (byte b : data)
      builder.append(String.format("%02X", b & 0xFF));
    return builder.toString();
  }
}
