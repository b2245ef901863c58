package com.zaltatra.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateFormatter
{
  /** Formats a time in milliseconds with a SimpleDateFormat pattern, e.g. "yyyy-MM-dd HH:mm". */
  public static String format(long millis, String pattern)
  {
    // A fresh formatter each call, shared by no threads; the time zone is the device's.
    return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
  }
}
