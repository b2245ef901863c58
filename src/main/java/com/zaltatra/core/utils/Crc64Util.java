/*
 * Computes a 64-bit table-driven CRC of a string and formats it as hex. The 256-entry table is
 * filled on the first non-empty call.
 */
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
    long crc;
    if ((paramString == null) || (paramString.length() == 0))
    {
      crc = 0L;
    }
    else
    {
      if (!initialized)
      {
        for (int j = 0; j < 256; j++)
        {
          long entry = j;
          for (long bit = 0L; bit < 8L; bit += 1L)
          {
            if ((1L & entry) != 0L)
              entry = 0x95ac9329ac4bc9b5L ^ entry >> 1;
            else
              entry >>= 1;
          }
          crcTable[j] = entry;
        }
        initialized = true;
      }
      int length = paramString.length();
      // Starts from all ones with no final xor, and only each char's low 8 bits reach the table
      // index.
      crc = -1L;
      for (int index = 0; index < length; index++)
        crc = crc >> 8 ^ crcTable[((int)crc ^ paramString.charAt(index)) & 0xFF];
    }
    int low = (int)crc & 0xFFFFFFFF;
    int high = (int)(crc >> 32) & 0xFFFFFFFF;
    // An empty string gives "00", and a result can be shorter than 16 chars.
    return Integer.toHexString(high) + Integer.toHexString(low);
  }
}
