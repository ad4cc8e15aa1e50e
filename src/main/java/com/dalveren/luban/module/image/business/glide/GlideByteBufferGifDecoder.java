/*
 * Records the pixel size of a GIF delivered as a ByteBuffer. gifDecoderDecodeStart reads the url
 * stored under ImageModuleApi.GLIDE_URL in the Glide Options and keeps it only if ImageUrlResolver
 * accepts it as http(s). It then parses just the GIF header and saves the width, the height and
 * "image/gif" in GlideImageInfoCache. Failures inside the body, including a null options, are
 * caught and logged.
 */
package com.dalveren.luban.module.image.business.glide;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.load.Options;
import com.dalveren.luban.api.image.ImageModuleApi;
import com.dalveren.luban.base.logger.LLog;

import java.nio.ByteBuffer;

@Keep
public class GlideByteBufferGifDecoder {

  private static final String TAG = "GlideByteBufferGifDecod";

  @Keep
  public static void gifDecoderDecodeStart(Object source, Options options) {
    LLog.INSTANCE.debug(TAG,"gifDecoderDecodeStart, options: " + options);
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
      // The url checks run first, so a source that is not a ByteBuffer is reported only when a
      // usable url exists.
      if (!(source instanceof ByteBuffer)) {
        LLog.INSTANCE.error(TAG, "decodeStart, source " + source + "is not ByteBuffer");
        return;
      }
      // GifHeaderParser reads the header blocks only, so no frame is decoded here; the saved size
      // is the one the parsed header gives.
      GifHeaderParser decoder = new GifHeaderParser();
      decoder.setData((ByteBuffer) source);
      GifHeader header = decoder.parseHeader();
      int oWidth = header.getWidth();
      int oHeight = header.getHeight();
      GlideImageInfoCache.INSTANCE.saveImageInfo(imageUrl, oWidth, oHeight, "image/gif");
    } catch (Throwable e) {
      LLog.INSTANCE.error(TAG, "err: " + e);
    }
  }
}
