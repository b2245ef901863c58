package com.zaltatra.core.utils;

public final class StringUtils
{
  public static boolean isEmpty(String paramString)
  {
    return (paramString == null) || (paramString.length() == 0);
  }

  /** Formats a price in fen as yuan with two decimals, e.g. 1250 as "12.50". */
  public static String formatPrice(int paramInt)
  {
    return String.format(java.util.Locale.US, "%d.%02d", paramInt / 100, Math.abs(paramInt % 100));
  }
}
