/*
 * Copies an input stream to a file path, creating parent directories and overwriting any existing
 * content.
 */
package com.zaltatra.core.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileSaver
{
  public static void saveStream(InputStream input, String path)
  {
    try
    {
      File localFile = new File(path);
      // A path with no parent makes getParentFile return null, and the NullPointerException that
      // follows is not caught by the IOException handler.
      localFile.getParentFile().mkdirs();
      if (!localFile.exists())
        localFile.createNewFile();
      OutputStream localBufferedOutputStream = new BufferedOutputStream(new FileOutputStream(localFile));
      byte[] buffer = new byte[1024];
      while (true)
      {
        // Copies in 1 KB chunks until read returns -1.
        int count = input.read(buffer, 0, 1024);
        if (-1 == count)
          break;
        localBufferedOutputStream.write(buffer, 0, count);
      }
      localBufferedOutputStream.flush();
      // Closes the caller's input stream too, so callers must not reuse it.
      input.close();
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
