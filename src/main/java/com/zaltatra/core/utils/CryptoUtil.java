/*
 * Provides MD5 hex hashing, plus DES-CBC encryption and decryption of hex-encoded data with PKCS5
 * padding and a fixed IV. desDecrypt derives its key from the MD5 hex of the given key, while
 * desEncrypt takes its key string directly. Round-tripping therefore needs
 * desEncrypt(md5(key).substring(0, 24), data). On failure, md5 and desDecrypt return an empty
 * string, while desEncrypt rethrows unchecked.
 */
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
    byte[] bytes = new byte[arrayOfChar.length];
    // The cast keeps only each char's low 8 bits, so chars above 255 are hashed as truncated
    // bytes, not as UTF-8.
    for (int i = 0; i < arrayOfChar.length; i++)
      bytes[i] = (byte)arrayOfChar[i];
    try
    {
      MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
      byte[] digest = localMessageDigest.digest(bytes);
      StringBuffer localStringBuffer = new StringBuffer();
      for (int j = 0; j < digest.length; j++)
      {
        int k = 0xFF & digest[j];
        // Pads single-digit bytes, so the result is always 32 lowercase hex chars; for example,
        // 0x0A becomes "0a".
        if (k < 16)
          localStringBuffer.append("0");
        localStringBuffer.append(Integer.toHexString(k));
      }
      return localStringBuffer.toString();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return "";
  }

  public static String desDecrypt(String key, String hexData)
  {
    // md5 runs outside the try, so a null key throws instead of returning an empty string.
    String keyHash = md5(key);
    String plainText = "";
    try
    {
      byte[] arrayOfByte;
      if ((System.getProperty("os.name") != null) && ((System.getProperty("os.name").equalsIgnoreCase("sunos")) || (System.getProperty("os.name").equalsIgnoreCase("linux"))))
      {
        // DESKeySpec reads only the first 8 bytes, so just the first 8 hex chars of the hash form
        // the key.
        arrayOfByte = desDecryptBytes(keyHash.substring(0, 24), HexUtil.hexToBytes(hexData));
        new StringBuilder().append("data=").append(new String(arrayOfByte));
      }
      else
      {
        arrayOfByte = desDecryptBytes(keyHash.substring(0, 24), HexUtil.hexToBytes(hexData));
        new StringBuilder().append("data=").append(new String(arrayOfByte));
      }
      plainText = new String(arrayOfByte);
    }
    catch (Exception localException)
    {
      // a failed decryption yields an empty string
    }
    return plainText;
  }

  public static String desEncrypt(String paramString, byte[] paramArrayOfByte)
  {
    try
    {
      // DESKeySpec needs at least 8 key bytes and uses the first 8; a shorter key fails and is
      // rethrown.
      DESKeySpec localDESKeySpec = new DESKeySpec(paramString.getBytes());
      SecretKeyFactory localSecretKeyFactory = SecretKeyFactory.getInstance("DES");
      SecretKey localSecretKey = localSecretKeyFactory.generateSecret(localDESKeySpec);
      Cipher localCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      IvParameterSpec localIvParameterSpec = new IvParameterSpec("12345678".getBytes());
      localCipher.init(Cipher.ENCRYPT_MODE, localSecretKey, localIvParameterSpec);
      byte[] arrayOfByte = localCipher.doFinal(paramArrayOfByte);
      String str = HexUtil.bytesToHex(arrayOfByte);
      return str;
    }
    catch (Exception localException)
    {
      // Wraps the failure and rethrows it unchecked, so callers can receive a checked Exception
      // even though no throws clause is declared.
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
      localCipher.init(Cipher.DECRYPT_MODE, localSecretKey, localIvParameterSpec);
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
    // Generics erase the cast, so the throwable passes through unchanged; the return type only
    // lets callers write throw for flow analysis.
    throw (T)paramThrowable;
  }
}
