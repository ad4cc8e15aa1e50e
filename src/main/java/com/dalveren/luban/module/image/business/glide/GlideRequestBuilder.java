/*
 * Tags a new Glide request with its url so the decode hooks can find it later. When the reporting
 * check passes, a String model is written into the request options under ImageModuleApi.GLIDE_URL.
 * That is the key GlideDownsampler, GlideFileDecode and GlideByteBufferGifDecoder read back.
 * GlideImageInfoCache is then told about the load.
 */
package com.dalveren.luban.module.image.business.glide;

import android.net.Uri;

import androidx.annotation.Keep;
import androidx.constraintlayout.widget.h;

import com.bumptech.glide.request.BaseRequestOptions;
import com.dalveren.luban.api.image.ImageModuleApi;
import com.dalveren.luban.base.logger.LLog;

import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@Keep
public class GlideRequestBuilder {

  private static final String TAG = "GlideRequestBuilder";

  private static final Set<String> SCHEMES =
      Collections.unmodifiableSet(new HashSet<String>(Arrays.asList("http", "https")));

  @Keep
  public static void loadGenericStart(Object model, BaseRequestOptions<?> requestOptions){
    LLog.INSTANCE.debug(TAG,"loadGenericStart, model:" + model + ", requestOptions: " + requestOptions);
    // reporting has to be enabled before anything is recorded
    if (!(h.k && h.j > 0)) {
      LLog.INSTANCE.debug(TAG,"can not report, skip!");
      return;
    }
    // The null check comes after the reporting check, so nothing is logged for null arguments
    // while reporting is off.
    if (model == null || requestOptions == null) {
      LLog.INSTANCE.warn(TAG, "loadGenericStart, model or requestOptions is null, skip");
      return;
    }
    // For URL and Uri models url stays null, so only a String model sets the option.
    if (model instanceof String || model instanceof URL || model instanceof Uri) {
      String url = null;
      if (model instanceof String) {
        url = (String) model;
      }
      if (url != null) {
        requestOptions.set(ImageModuleApi.GLIDE_URL, url);
      }
    }

    // Any String is passed on, including one that is not an http(s) url. This method has no try
    // block, so an exception from the cache call reaches the caller.
    if (model instanceof String) {
      GlideImageInfoCache.INSTANCE.onLoadGeneric((String) model);
    }
  }

}
