package com.zaltatra.core.utils;

public final class HexUtil
{
  public static byte[] hexToBytes(String paramString)
  {
    byte[] arrayOfByte = new byte[paramString.length() / 2];
    for (int i = 0; i < arrayOfByte.length; i++)
      arrayOfByte[i] = (byte)Integer.parseInt(paramString.substring(2 * i, 2 * i + 2), 16);
    return arrayOfByte;
  }

  public static String bytesToHex(byte[] paramArrayOfByte)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    for (byte b : paramArrayOfByte)
      localStringBuilder.append(String.format("%02X", b & 0xFF));
    return localStringBuilder.toString();
  }
}
