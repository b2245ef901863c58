/*
 * Holds the screen size set by setScreenSize, defaulting to 480 by 800, along with a scale factor
 * derived from the width.
 */
package com.zaltatra.core.utils;

public final class ScreenMetrics
{
  private static int screenWidth = 480;
  private static int screenHeight = 800;
  private static int scaleFactor = 9;
  private static boolean initialized = false;
  private static ScreenMetrics instance = null;

  public static ScreenMetrics getInstance()
  {
    if (instance == null)
      instance = new ScreenMetrics();
    return instance;
  }

  public static void setScreenSize(int width, int height)
  {
    screenWidth = width;
    screenHeight = height;
    // Integer math scaled from 9 at width 480, so a 720 width gives 6480 / 480 = 13.
    scaleFactor = 9 * screenWidth / 480;
  }

  public static int getScreenHeight()
  {
    return screenHeight;
  }
}
