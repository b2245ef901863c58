/*
 * Builds app storage paths from external storage, the app cache and the session base directory,
 * and holds fixed contact strings and key names. The download and upload directories fall back to
 * the app cache when external storage is not mounted.
 */
package com.zaltatra.core.utils;

import android.os.Environment;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.assistantHD.app.MsptApplication;

import java.io.File;

public final class PathUtils
{
  public static String newsId = "news_id";



  public static String getFilePath(String paramString)
  {
    // Inserts a separator only when the argument lacks one, so "img/a.png" and "/img/a.png" both
    // give base + "/img/a.png"; empty input gives "".
    return StringUtils.isEmpty(paramString) ? "" : (paramString.startsWith(File.separator) ? AppSession.getBaseDir() + paramString : AppSession.getBaseDir() + File.separator + paramString);
  }

  public static String getMsptDir()
  {
    return Environment.getExternalStorageDirectory() + File.separator + "mspt";
  }

  public static final String getExternalResourceDir()
  {
    // The folder name comes from the external_dir string resource, not from a literal.
    return Environment.getExternalStorageDirectory() + File.separator + MsptApplication.getInstance().getString(R.string.external_dir);
  }

  public static final String getDownloadDir()
  {
    // Only the fully mounted state counts, so read-only media falls through to the cache dir.
    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
    {
      return Environment.getExternalStorageDirectory() + File.separator + "mspt" + File.separator + "download";
    }
    String cacheDir = MsptApplication.getInstance().getCacheDir().getAbsolutePath();
    return cacheDir + File.separator + "download";
  }

  public static final String getUploadDir()
  {
    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
    {
      return Environment.getExternalStorageDirectory() + File.separator + "mspt" + File.separator + "upload";
    }
    String cacheDir = MsptApplication.getInstance().getCacheDir().getAbsolutePath();
    return cacheDir + File.separator + "upload";
  }

  public static String getDataDir()
  {
    return AppSession.getDataDir();
  }

  public static String getSupportEmail()
  {
    return "support@mail.example";
  }

  public static String getServicePhone()
  {
    return "4000000000";
  }

  public static String getWebsite()
  {
    return "http://shop.example";
  }

  public static String errorPicThumbnail = "error_pic_thumbnail";

  public static String errorPicPicture = "error_pic_picture";
}
