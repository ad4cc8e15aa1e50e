/*
 * Hands a Glide DiskCache to ImageUrlResolver by storing it in that class's static memoryCache
 * field.
 */
package com.dalveren.luban.module.image.business.glide;

import androidx.annotation.Keep;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.dalveren.luban.base.logger.LLog;

@Keep
public class GlideMemoryCacheUtils {

  private static final String TAG = "GlideMemoryCacheUtils";

  /**
   * Each call replaces the reference stored before it; a null argument is stored as null.
   */
  @Keep
  public static void save(DiskCache memoryCache) {
    try {
      LLog.INSTANCE.debug(TAG, "GlideMemoryCacheUtils, save memoryCache: " + memoryCache);
      ImageUrlResolver.memoryCache = memoryCache;
    } catch (Throwable e) {
      logStackTrace(e);
    }
  }

  // stack traces are deliberately not printed
  public static void logStackTrace(Throwable e) {
  }
}
