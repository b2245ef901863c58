package com.zaltatra.core.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtil
{
  public static String hexDigest(String paramString1, String paramString2)
  {
    MessageDigest localMessageDigest;
    try
    {
      localMessageDigest = MessageDigest.getInstance(paramString1);
      localMessageDigest.update(paramString2.getBytes());
      byte[] arrayOfByte1 = localMessageDigest.digest();
      StringBuffer localStringBuffer1 = new StringBuffer();
      for (int i = 0; i < arrayOfByte1.length; i++)
        localStringBuffer1.append(Integer.toString((0xFF & arrayOfByte1[i]) + 256, 16).substring(1));
      System.out.println("Hex format : " + localStringBuffer1.toString());
      StringBuffer localStringBuffer2 = new StringBuffer();
      for (int j = 0; ; j++)
      {
        int k = arrayOfByte1.length;
        if (j >= k)
          break;
        String str1 = Integer.toHexString(0xFF & arrayOfByte1[j]);
        if (str1.length() == 1)
          localStringBuffer2.append('0');
        localStringBuffer2.append(str1);
      }
      System.out.println("Hex format : " + localStringBuffer2.toString());
      String str3 = localStringBuffer2.toString();
      return str3;
    }
    catch (NoSuchAlgorithmException localNoSuchAlgorithmException)
    {
      localNoSuchAlgorithmException.printStackTrace();
    }
    return null;
  }
}
