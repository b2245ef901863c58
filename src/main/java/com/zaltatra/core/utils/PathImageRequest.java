/*
 * Pairs an image path with a weak reference to its target view, so queued loads do not keep the
 * view alive.
 */
package com.zaltatra.core.utils;

import com.zaltatra.core.widget.LocalPathImageView;

import java.lang.ref.WeakReference;

final class PathImageRequest
{
  public final String path;
  public final WeakReference viewRef;

  public PathImageRequest(String paramString, LocalPathImageView paramLocalPathImageView)
  {
    this.path = paramString;
    this.viewRef = new WeakReference(paramLocalPathImageView);
  }
}
