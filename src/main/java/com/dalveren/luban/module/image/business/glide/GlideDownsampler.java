/*
 * Connects two Downsampler hooks that see the same input data but get different arguments.
 * decodeStart has the Glide Options, so it reads the url from ImageModuleApi.GLIDE_URL and
 * remembers it in urlMap under the data's hashCode. getDimensionsEnd has only the data and the
 * BitmapFactory.Options. It looks the url up by the same hash, saves the decoded bounds and mime
 * type to GlideImageInfoCache, and removes the entry. decodeStart must therefore run first for the
 * same data object.
 */
package com.dalveren.luban.module.image.business.glide;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.bumptech.glide.load.Options;
import com.dalveren.luban.api.image.ImageModuleApi;
import com.dalveren.luban.base.logger.LLog;
import com.dalveren.luban.common.utils.lru.LruCacheWithExpireTime;

@Keep
public class GlideDownsampler {

  private static final String TAG = "GlideDownsampler";

  /**
   * Shared state of both hooks: it maps a source's hashCode to its http(s) url. The constructor is
   * given 2048.
   */
  private static final LruCacheWithExpireTime<Integer, String> urlMap = new LruCacheWithExpireTime<>(2048);

  private static final long MAX_EXPIRED_TIME_MILLS = 30_000;

  private static final int MAX_CAPACITY = 2048;

  @Keep
  public static void decodeStart(Object source, Options options) {
    try {
      String url = options.get(ImageModuleApi.GLIDE_URL);
      if (TextUtils.isEmpty(url)) {
        LLog.INSTANCE.debug(TAG, "decodeStart, url is null or empty");
        return;
      }
      String imageUrl = ImageUrlResolver.resolveHttpUrl(url);
      if (imageUrl == null) {
        LLog.INSTANCE.error(TAG, "decodeStart, not valid url");
        return;
      }
      LLog.INSTANCE.debug(TAG, "decodeStart, url: " + imageUrl + ", data: " + source);

      // The key is the hashCode, not the content, so getDimensionsEnd finds the url only for an
      // object with the same hash, and two sources with equal hashes share one key. A null source
      // throws here and is caught below.
      int key = source.hashCode();
      LLog.INSTANCE.debug(TAG, "decodeStart, key: " + key);

      // Each entry is stored with a 30 000 ms lifetime argument.
      urlMap.put(key, imageUrl, MAX_EXPIRED_TIME_MILLS);
    } catch (Throwable e) {
      LLog.INSTANCE.error(TAG, "err: " + e);
    }
  }

  @Keep
  public static void getDimensionsEnd(Object data, Object bitmapFactoryOptions) {
    try {
      if (data == null) {
        LLog.INSTANCE.debug(TAG,"data or bitmapFactoryOptions is null ");
        return;
      }
      // A null options object is skipped as well, since instanceof is false for null.
      if (!(bitmapFactoryOptions instanceof BitmapFactory.Options)) {
        LLog.INSTANCE.warn(TAG,"not BitmapFactory.Options instance, skip!");
        return;
      }
      LLog.INSTANCE.debug(TAG, "options: " + bitmapFactoryOptions + ", data: " + data);
      BitmapFactory.Options options = (BitmapFactory.Options) bitmapFactoryOptions;
      int key = data.hashCode();
      LLog.INSTANCE.debug(TAG, "decodeStart, key: " + key);
      String url = urlMap.get(key);
      if (url == null) {
        LLog.INSTANCE.warn(TAG, "not matched imageInfo found, please call requestStart firstly");
        return;
      }
      LLog.INSTANCE.debug(TAG, "getDimensionsEnd, url: " + url);
      String mineType = options.outMimeType;
      // The bounds are saved as the decode left them, with no range check.
      int imageOriginalWidth = options.outWidth;
      int imageOriginalHeight = options.outHeight;

      LLog.INSTANCE.debug(TAG, "mineType: " + mineType + ", imageOriginalWidth: " + imageOriginalWidth + " , imageOriginalHeight: " + imageOriginalHeight);
      GlideImageInfoCache.INSTANCE.saveImageInfo(url, imageOriginalWidth, imageOriginalHeight, mineType);
      // Removing the entry after the save means a second getDimensionsEnd for the same data finds
      // no url and only logs a warning.
      urlMap.remove(key);
    } catch (Throwable e) {
      LLog.INSTANCE.error(TAG, "err: " + e);
    }
  }
}
