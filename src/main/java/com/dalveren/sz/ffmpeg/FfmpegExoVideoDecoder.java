/*
 * Declares native video decoding entry points; the long returned by ffmpegVideoInitialize is the
 * context that each later call takes as its first argument.
 */
package com.dalveren.sz.ffmpeg;

import android.view.Surface;

import java.nio.ByteBuffer;

public class FfmpegExoVideoDecoder {
  public static native long ffmpegVideoInitialize(String typeStr, byte[] initiaizeData, int isOdd);

  public static native int ffmpegVideoSendPacket(long context, ByteBuffer data, int length, long pts);

  /**
   * Returns the native int status directly; no Java-side checking happens here.
   */
  public static native int ffmpegVideoExoReceiveFrame(long context, int outputMode, Object frameObject, boolean decodeOnly);

  public static native int exoRenderFrame(long context, Surface surface, Object frameObject, int decoderPrivateType,
                                          int bufferMode);

  public static native void ffmpegVideoRelease(long context);

  public static native long ffmpegVideoReset(long context);

}
