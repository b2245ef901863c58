/*
 * Hashes a string's default-charset bytes with a named MessageDigest algorithm and returns the
 * digest as lowercase hex, or null when the algorithm is unknown.
 */
package com.zaltatra.core.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtil
{
  public static String hexDigest(String algorithm, String text)
  {
    MessageDigest localMessageDigest;
    try
    {
      localMessageDigest = MessageDigest.getInstance(algorithm);
      localMessageDigest.update(text.getBytes());
      byte[] hash = localMessageDigest.digest();
      StringBuffer hex = new StringBuffer();
      // Adding 256 forces three hex digits and substring(1) drops the first: 0x0A gives 266, then
      // "10a", then "0a".
      for (int i = 0; i < hash.length; i++)
        hex.append(Integer.toString((0xFF & hash[i]) + 256, 16).substring(1));
      System.out.println("Hex format : " + hex.toString());
      StringBuffer paddedHex = new StringBuffer();
      for (int j = 0; ; j++)
      {
        int k = hash.length;
        if (j >= k)
          break;
        // Same padding by another route: 0x0A gives "a", padded to "0a", so both printed strings
        // match.
        String byteHex = Integer.toHexString(0xFF & hash[j]);
        if (byteHex.length() == 1)
          paddedHex.append('0');
        paddedHex.append(byteHex);
      }
      System.out.println("Hex format : " + paddedHex.toString());
      return paddedHex.toString();
    }
    catch (NoSuchAlgorithmException localNoSuchAlgorithmException)
    {
      localNoSuchAlgorithmException.printStackTrace();
    }
    return null;
  }
}
