/*
 * Forwards Glide source-fetch events to GlideImageInfoCache for http(s) models. Data-ready calls
 * onSourceReady with the flag false and a null exception. Load-failed calls onSourceReady with the
 * flag true and the exception, and start-next calls onSourceStartNext. Models that do not resolve
 * are skipped without a log, and exceptions are logged.
 */
package com.dalveren.luban.module.image.business.glide;

import androidx.annotation.Keep;

import com.dalveren.luban.base.logger.LLog;

public class GlideSourceGenerator {

  @Keep
  public static void sourceOnDataReadyStart(Object model) {
    LLog.INSTANCE.debug("GlideSourceGenerator", "sourceOnDataReadyStart, model: " + model);
    try {
      String imageUrl = ImageUrlResolver.resolveHttpUrl(model);
      if (imageUrl != null) {
        GlideImageInfoCache.INSTANCE.onSourceReady(imageUrl, false, null);
      }
    } catch (Throwable e) {
      LLog.INSTANCE.error("GlideSourceGenerator", "err: " + e);
    }
  }

  /**
   * Unlike the cache generators, this hook forwards e to the cache together with the failure flag.
   */
  @Keep
  public static void sourceOnLoadFailedStart(Object model, Exception e) {
    LLog.INSTANCE.debug("GlideSourceGenerator", "sourceOnLoadFailedStart, model: " + model);
    try {
      String imageUrl = ImageUrlResolver.resolveHttpUrl(model);
      if (imageUrl != null) {
        GlideImageInfoCache.INSTANCE.onSourceReady(imageUrl, true, e);
      }
    } catch (Throwable ex) {
      LLog.INSTANCE.error("GlideSourceGenerator", "err: " + ex);
    }
  }

  @Keep
  public static void sourceStartNextStart(Object model) {
    LLog.INSTANCE.debug("GlideSourceGenerator", "sourceStartNextStart, model: " + model);
    try {
      String imageUrl = ImageUrlResolver.resolveHttpUrl(model);
      if (imageUrl != null) {
        GlideImageInfoCache.INSTANCE.onSourceStartNext(imageUrl);
      }
    } catch (Throwable e) {
      LLog.INSTANCE.error("GlideSourceGenerator", "err: " + e);
    }
  }
}
