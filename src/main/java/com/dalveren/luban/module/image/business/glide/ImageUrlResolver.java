/*
 * Turns a Glide model into a url string when it is one of four known types and starts with "http".
 * The hooks in this package use it to decide which loads to record. It also holds a shared
 * DiskCache reference.
 */
package com.dalveren.luban.module.image.business.glide;

import android.net.Uri;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.model.GlideUrl;

import java.net.URL;

import kotlin.text.StringsKt;

public final class ImageUrlResolver {

  /**
   * Set by GlideMemoryCacheUtils.save; resolveHttpUrl does not read it.
   */
  public static DiskCache memoryCache;

  // Returns the model's url when it is an http(s) url, otherwise null.
  public static final String resolveHttpUrl(Object model) {
    if (model == null) {
      return null;
    }
    String url = null;
    // Models of any other type, such as File or Integer, leave url null, so null is returned
    // below.
    if (model instanceof GlideUrl) {
      url = ((GlideUrl) model).toStringUrl();
    } else if (model instanceof String) {
      url = (String) model;
    } else if (model instanceof Uri) {
      url = ((Uri) model).toString();
    } else if (model instanceof URL) {
      url = ((URL) model).toString();
    }

    if (url == null) {
      return null;
    }

    if (StringsKt.startsWith(StringsKt.trim((CharSequence) url).toString(), "http", false) || StringsKt.startsWith(StringsKt.trim((CharSequence) url).toString(), "https", false)) {
      return url;
    }
    return null;
  }

}
