/*
 * Reads the pixel size and mime type of an image file without decoding its pixels, and saves them
 * to GlideImageInfoCache under the url found in the Glide Options. Unlike the other hooks, it uses
 * the url exactly as stored under ImageModuleApi.GLIDE_URL and does not pass it through
 * ImageUrlResolver's http(s) check.
 */
package com.dalveren.luban.module.image.business.glide;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.bumptech.glide.load.Options;
import com.dalveren.luban.api.image.ImageModuleApi;
import com.dalveren.luban.base.logger.LLog;

import java.io.File;

public class GlideFileDecode {

  @Keep
  public static void loadStart(Object data, Options options) {
    LLog.INSTANCE.debug("GlideFileDecode", "loadStart, data: " + data);
    try {
      String url = options.get(ImageModuleApi.GLIDE_URL);
      if (TextUtils.isEmpty(url)) {
        LLog.INSTANCE.debug("GlideFileDecode", "loadStart, url is null or empty");
        return;
      }
      // Data of any other type, such as a stream or a ByteBuffer, is skipped.
      if (!(data instanceof File)) {
        LLog.INSTANCE.debug("GlideFileDecode", "loadStart, data is not a file instance");
        return;
      }

      BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
      // With inJustDecodeBounds set, decodeFile fills only the out fields and allocates no bitmap,
      // so a large file costs only a header read.
      bitmapFactoryOptions.inJustDecodeBounds = true;

      // read only the image bounds and mime type
      BitmapFactory.decodeFile(((File) data).getAbsolutePath(), bitmapFactoryOptions);
      // The values are saved without a check, so a file that cannot be decoded is recorded with
      // whatever the out fields hold.
      int oHeight = bitmapFactoryOptions.outHeight;
      int oWidth = bitmapFactoryOptions.outWidth;
      String mimeType = bitmapFactoryOptions.outMimeType;
      GlideImageInfoCache.INSTANCE.saveImageInfo(url, oWidth, oHeight, mimeType);
    }catch (Throwable e) {
      LLog.INSTANCE.error("GlideFileDecode", "err: " + e);
    }
  }
}
