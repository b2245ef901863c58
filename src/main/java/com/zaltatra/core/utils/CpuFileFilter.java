package com.zaltatra.core.utils;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Accepts the cpu0, cpu1, ... entries of /sys/devices/system/cpu, so that the image loaders can
 * size their thread pools to the number of cores.
 */
public final class CpuFileFilter implements FileFilter
{
  /** @param loader the loader that counts the cores */
  public CpuFileFilter(Object loader)
  {
  }

  @Override
  public boolean accept(File file)
  {
    // matches() needs the whole name to fit, so cpu0 and cpu12 count while cpufreq and cpuidle do
    // not.
    return Pattern.matches("cpu[0-9]+", file.getName());
  }
}
