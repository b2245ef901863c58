/*
 * Gates logging on static flags and caps message length; logError writes to the Android error log
 * under the given tag.
 */
package com.zaltatra.core.utils;

import android.util.Log;

public final class LogUtil
{
  private static boolean errorEnabled = true;
  private static boolean debugEnabled = true;
  private static boolean infoEnabled = true;
  private static boolean warnEnabled = true;
  private static boolean verboseEnabled = true;

  public static void debug(String paramString)
  {
    if (debugEnabled)
      truncateLog(paramString);
  }

  public static void logError(String tag, String message)
  {
    if (errorEnabled)
    {
      String str = truncateLog(message);
      Log.e(tag, str);
    }
  }

  private static String truncateLog(String paramString)
  {
    if (StringUtils.isEmpty(paramString))
      return "";
    // A 5000-char message keeps its first 3000 chars, and any message StringUtils.isEmpty accepts
    // becomes an empty string.
    if (paramString.length() > 3000)
      paramString = paramString.substring(0, 3000);
    return paramString;
  }
}
