/*
 * Pairs a url with a weak reference to its target view, so queued loads do not keep the view from
 * being collected.
 */
package com.zaltatra.core.utils;

import com.zaltatra.core.widget.LocalLoadableImageView;

import java.lang.ref.WeakReference;

final class ImageRequest
{
  public final String url;
  public final WeakReference viewRef;

  public ImageRequest(String paramString, LocalLoadableImageView paramLocalLoadableImageView)
  {
    this.url = paramString;
    this.viewRef = new WeakReference(paramLocalLoadableImageView);
  }
}
