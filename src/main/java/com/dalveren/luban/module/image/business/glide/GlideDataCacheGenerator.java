/*
 * Forwards Glide data-cache events to GlideImageInfoCache, keyed by the model's http(s) url. Each
 * of the three hooks resolves the model with ImageUrlResolver.resolveHttpUrl. When no http(s) url
 * results, for example for a File model or an ftp string, the hook logs an error and returns.
 * Otherwise it notifies the cache. Exceptions are caught and logged.
 */
package com.dalveren.luban.module.image.business.glide;

import androidx.annotation.Keep;

import com.dalveren.luban.base.logger.LLog;

@Keep
public class GlideDataCacheGenerator {

  private static final String TAG = "GlideDataCacheGenerator";

  @Keep
  public static void dataCacheOnDataReadyStart(Object model) {
    LLog.INSTANCE.debug(TAG, "dataCacheOnDataReadyStart, model: " + model);
    try {
      String imageUrl = ImageUrlResolver.resolveHttpUrl(model);
      if (imageUrl == null) {
        LLog.INSTANCE.error(TAG, "dataCacheOnDataReadyStart, not valid url");
        return;
      }
      GlideImageInfoCache.INSTANCE.onCacheDataReady(imageUrl);
    } catch (Throwable e) {
      LLog.INSTANCE.error(TAG, "err: " + e);
    }
  }

  /**
   * The exception e is not passed on; only the resolved url reaches GlideImageInfoCache, through
   * the same onCacheDataReady call the data-ready hook makes.
   */
  @Keep
  public static void dataCacheOnLoadFailedStart(Object model, Exception e) {
    LLog.INSTANCE.debug(TAG, "dataCacheOnLoadFailedStart, model: " + model);
    try {
      String imageUrl = ImageUrlResolver.resolveHttpUrl(model);
      if (imageUrl == null) {
        LLog.INSTANCE.error(TAG, "dataCacheOnLoadFailedStart, not valid url");
        return;
      }
      GlideImageInfoCache.INSTANCE.onCacheDataReady(imageUrl);
    } catch (Throwable ex) {
      LLog.INSTANCE.error(TAG, "err: " + ex);
    }
  }

  /**
   * This is the one hook in this class that calls onCacheStartNext instead of onCacheDataReady.
   */
  @Keep
  public static void dataCacheStartNextStart(Object model) {
    LLog.INSTANCE.debug(TAG, "dataCacheStartNextStart, model: " + model);
    try {
      String imageUrl = ImageUrlResolver.resolveHttpUrl(model);
      if (imageUrl == null) {
        LLog.INSTANCE.error(TAG, "dataCacheStartNextStart, not valid url");
        return;
      }
      GlideImageInfoCache.INSTANCE.onCacheStartNext(imageUrl);
    } catch (Throwable ex) {
      LLog.INSTANCE.error(TAG, "err: " + ex);
    }
  }
}
