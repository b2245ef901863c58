package com.zaltatra.core.utils;

public final class StringUtils
{
  public static boolean isEmpty(String text)
  {
    // Only null and "" count as empty; " " does not.
    return (text == null) || (text.length() == 0);
  }

  /** Formats a price in fen as yuan with two decimals, e.g. 1250 as "12.50". */
  public static String formatPrice(int fen)
  {
    // abs keeps the cents unsigned: -1250 gives "-12.50", not "-12.-50".
    return String.format(java.util.Locale.US, "%d.%02d", fen / 100, Math.abs(fen % 100));
  }
}
