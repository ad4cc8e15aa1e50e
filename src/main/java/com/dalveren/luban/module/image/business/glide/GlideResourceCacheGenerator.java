/*
 * Forwards Glide resource-cache events to GlideImageInfoCache, keyed by the model's http(s) url.
 * Each hook resolves the model with ImageUrlResolver and, when no http(s) url comes back, logs an
 * error and returns. The data-ready and load-failed hooks both end in onCacheDataReady, and the
 * start-next hook ends in onCacheStartNext. Exceptions are caught and logged.
 */
package com.dalveren.luban.module.image.business.glide;

import androidx.annotation.Keep;

import com.dalveren.luban.base.logger.LLog;

public class GlideResourceCacheGenerator {

  /**
   * For a GlideUrl model, the url used is the form returned by its toStringUrl.
   */
  @Keep
  public static void resourceCacheOnDataReadyStart(Object model) {
    LLog.INSTANCE.debug("GlideResourceCacheGener", "resourceCacheOnDataReadyStart, model: " + model);
    try {
      String imageUrl = ImageUrlResolver.resolveHttpUrl(model);
      if (imageUrl == null) {
        LLog.INSTANCE.error("GlideResourceCacheGener", "resourceCacheStartNextStart, not valid url");
        return;
      }
      GlideImageInfoCache.INSTANCE.onCacheDataReady(imageUrl);
    } catch (Throwable e) {
      LLog.INSTANCE.error("GlideResourceCacheGener", "err: " + e);
    }
  }

  /**
   * The exception goes only into the debug log; GlideImageInfoCache receives just the url.
   */
  @Keep
  public static void resourceCacheOnLoadFailedStart(Object model, Exception e) {
    LLog.INSTANCE.debug("GlideResourceCacheGener", "resourceCacheOnLoadFailedStart, model: " + model + "e: " + e);
    try {
      String imageUrl = ImageUrlResolver.resolveHttpUrl(model);
      if (imageUrl == null) {
        LLog.INSTANCE.error("GlideResourceCacheGener", "resourceCacheStartNextStart, not valid url");
        return;
      }
      GlideImageInfoCache.INSTANCE.onCacheDataReady(imageUrl);
    } catch (Throwable ex) {
      LLog.INSTANCE.error("GlideResourceCacheGener", "err: " + ex);
    }
  }

  /**
   * This is the only hook here that calls onCacheStartNext.
   */
  @Keep
  public static void resourceCacheStartNextStart(Object model) {
    LLog.INSTANCE.debug("GlideResourceCacheGener", "resourceCacheStartNextStart, model: " + model);
    try {
      String imageUrl = ImageUrlResolver.resolveHttpUrl(model);
      if (imageUrl == null) {
        LLog.INSTANCE.error("GlideResourceCacheGener", "resourceCacheStartNextStart, not valid url");
        return;
      }
      GlideImageInfoCache.INSTANCE.onCacheStartNext(imageUrl);
    } catch (Throwable e) {
      LLog.INSTANCE.error("GlideResourceCacheGener", "err: " + e);
    }
  }
}
