package com.zaltatra.core.utils;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public final class CryptoUtil
{
  public static String md5(String paramString)
  {
    char[] arrayOfChar = paramString.toCharArray();
    byte[] arrayOfByte1 = new byte[arrayOfChar.length];
    for (int i = 0; i < arrayOfChar.length; i++)
      arrayOfByte1[i] = (byte)arrayOfChar[i];
    try
    {
      MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
      byte[] arrayOfByte2 = localMessageDigest.digest(arrayOfByte1);
      StringBuffer localStringBuffer = new StringBuffer();
      for (int j = 0; j < arrayOfByte2.length; j++)
      {
        int k = 0xFF & arrayOfByte2[j];
        if (k < 16)
          localStringBuffer.append("0");
        localStringBuffer.append(Integer.toHexString(k));
      }
      String str = localStringBuffer.toString();
      return str;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return "";
  }

  public static String desDecrypt(String paramString1, String paramString2)
  {
    String str1 = md5(paramString1);
    String str2 = "";
    try
    {
      byte[] arrayOfByte;
      if ((System.getProperty("os.name") != null) && ((System.getProperty("os.name").equalsIgnoreCase("sunos")) || (System.getProperty("os.name").equalsIgnoreCase("linux"))))
      {
        arrayOfByte = desDecryptBytes(str1.substring(0, 24), HexUtil.hexToBytes(paramString2));
        new StringBuilder().append("data=").append(new String(arrayOfByte));
      }
      else
      {
        arrayOfByte = desDecryptBytes(str1.substring(0, 24), HexUtil.hexToBytes(paramString2));
        new StringBuilder().append("data=").append(new String(arrayOfByte));
      }
      str2 = new String(arrayOfByte);
    }
    catch (Exception localException)
    {
      // a failed decryption yields an empty string
    }
    return str2;
  }

  public static String desEncrypt(String paramString, byte[] paramArrayOfByte)
  {
    try
    {
      DESKeySpec localDESKeySpec = new DESKeySpec(paramString.getBytes());
      SecretKeyFactory localSecretKeyFactory = SecretKeyFactory.getInstance("DES");
      SecretKey localSecretKey = localSecretKeyFactory.generateSecret(localDESKeySpec);
      Cipher localCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      IvParameterSpec localIvParameterSpec = new IvParameterSpec("12345678".getBytes());
      localCipher.init(1, localSecretKey, localIvParameterSpec);
      byte[] arrayOfByte = localCipher.doFinal(paramArrayOfByte);
      String str = HexUtil.bytesToHex(arrayOfByte);
      return str;
    }
    catch (Exception localException)
    {
      throw CryptoUtil.<RuntimeException>sneakyThrow(new Exception(localException));
    }
  }

  private static byte[] desDecryptBytes(String paramString, byte[] paramArrayOfByte)
    throws Exception
  {
    try
    {
      SecureRandom localSecureRandom = new SecureRandom();
      DESKeySpec localDESKeySpec = new DESKeySpec(paramString.getBytes());
      SecretKeyFactory localSecretKeyFactory = SecretKeyFactory.getInstance("DES");
      SecretKey localSecretKey = localSecretKeyFactory.generateSecret(localDESKeySpec);
      Cipher localCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      IvParameterSpec localIvParameterSpec = new IvParameterSpec("12345678".getBytes());
      localCipher.init(2, localSecretKey, localIvParameterSpec);
      byte[] arrayOfByte = localCipher.doFinal(paramArrayOfByte);
      return arrayOfByte;
    }
    catch (Exception localException)
    {
      throw new Exception(localException);
    }
  }

  // rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable paramThrowable)
    throws T
  {
    throw (T)paramThrowable;
  }
}
