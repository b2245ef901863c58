package com.zaltatra.core.utils;

public final class Crc64Util
{
  private static long[] crcTable = new long[256];
  private static boolean initialized = false;

  // CRC-64 over the string's chars, returned as two unpadded hex halves
  public static String crc64Hex(String paramString)
  {
    if (paramString == null)
      return null;
    long l;
    if ((paramString == null) || (paramString.length() == 0))
    {
      l = 0L;
    }
    else
    {
      if (!initialized)
      {
        for (int j = 0; j < 256; j++)
        {
          long l2 = j;
          for (long l3 = 0L; l3 < 8L; l3 += 1L)
          {
            if ((1L & l2) != 0L)
              l2 = 0x95ac9329ac4bc9b5L ^ l2 >> 1;
            else
              l2 >>= 1;
          }
          crcTable[j] = l2;
        }
        initialized = true;
      }
      int i = paramString.length();
      l = -1L;
      for (int i1 = 0; i1 < i; i1++)
        l = l >> 8 ^ crcTable[((int)l ^ paramString.charAt(i1)) & 0xFF];
    }
    int k = (int)l & 0xFFFFFFFF;
    int m = (int)(l >> 32) & 0xFFFFFFFF;
    String str1 = Integer.toHexString(m);
    String str2 = Integer.toHexString(k);
    return str1 + str2;
  }
}
