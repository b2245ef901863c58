package com.zaltatra.core.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileSaver
{
  public static void saveStream(InputStream paramInputStream, String paramString)
  {
    try
    {
      File localFile = new File(paramString);
      localFile.getParentFile().mkdirs();
      if (!localFile.exists())
        localFile.createNewFile();
      OutputStream localBufferedOutputStream = new BufferedOutputStream(new FileOutputStream(localFile));
      StringBuilder localStringBuilder = new StringBuilder().append("save to :");
      String str1 = localFile.getAbsolutePath();
      byte[] arrayOfByte = new byte[1024];
      while (true)
      {
        int i = paramInputStream.read(arrayOfByte, 0, 1024);
        if (-1 == i)
          break;
        localBufferedOutputStream.write(arrayOfByte, 0, i);
      }
      localBufferedOutputStream.flush();
      paramInputStream.close();
      localBufferedOutputStream.close();
    }
    catch (IOException localIOException)
    {
      throw FileSaver.<RuntimeException>sneakyThrow(localIOException);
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
