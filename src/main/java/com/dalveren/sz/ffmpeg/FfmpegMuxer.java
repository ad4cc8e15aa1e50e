/*
 * Wraps a native muxer handle in a state machine: the constructor creates it (INITIALIZED),
 * addTrack works only while INITIALIZED, start moves to STARTED, writeSampleData needs STARTED,
 * and stop moves to STOPPED. The handle in mNativeObject is released in finalize and treated as
 * released when 0. Inner classes parse H.264 Annex B byte streams into NAL units by scanning for
 * 00 00 01 start codes.
 */
package com.dalveren.sz.ffmpeg;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalveren.app.asm.fix.loadlibrary.LoadLibraryHook;

import java.io.IOException;
import java.nio.ByteBuffer;

public class FfmpegMuxer {

  static {
    // Same loading logic as FfmpegCommand, here for ffmpegsz and sszmuxer.
    loadLibrary("ffmpegsz");
    loadLibrary("sszmuxer");
  }

  @SuppressLint("LogNotTimber")
  public static void loadLibrary(String libName) {
    try {
      System.loadLibrary(libName);
    } catch (Throwable t) {
      if (LoadLibraryHook.isFallbackEnabled()) {
        LoadLibraryHook.loadLibraryFallback(libName);
      } else {
        throw t;
      }
    }
  }

  private SrsRawH264Stream avc = new SrsRawH264Stream();
  /**
   * Identifiers compared by SrsEsFrame.is_video/is_audio, distinct from the indices returned by
   * addTrack.
   */
  private static int VIDEO_TRACK = 100;
  private static int AUDIO_TRACK = 101;

  /**
   * mState moves UNINITIALIZED, then INITIALIZED, STARTED and STOPPED; no shown path goes
   * backwards.
   */
  private static final int MUXER_STATE_UNINITIALIZED = -1;

  private static final int MUXER_STATE_INITIALIZED = 0;

  private static final int MUXER_STATE_STARTED = 1;

  private static final int MUXER_STATE_STOPPED = 2;

  private static native long nativeSetup(String filename, boolean toFileMode)
      throws IllegalArgumentException, IOException;

  private static native void nativeRelease(long objectPtr);

  private static native void nativeStart(long objectPtr);

  private static native void nativeStop(long objectPtr);

  private static native int nativeAddAudioTrack(long objectPtr, String codecId, int bitRate,
      int sampleRate, int channelCount);

  private static native int nativeAddVideoTrack(long objectPtr, String codecId, int bitRate,
      int width, int height, int frameRate, byte[] extraData);

  private static native void nativeWriteSampleData(long objectPtr, int trackIndex,
      @NonNull ByteBuffer buffer, int offset, int size, long presentationTimeUs, int sampleType);

  /**
   * Stays UNINITIALIZED only if nativeSetup throws, in which case the constructor fails anyway.
   */
  private int mState = MUXER_STATE_UNINITIALIZED;
  private long mNativeObject;

  public FfmpegMuxer(@NonNull String path, boolean toFileMode) throws IOException {
    // Checked explicitly because @NonNull is not enforced at runtime.
    if (path == null) {
      throw new IllegalArgumentException("path must not be null");
    }
    setUpMediaMuxer(path, toFileMode);
  }

  /**
   * Types other than AVC and AAC map to null, which is passed unchanged to the native add-track
   * call.
   */
  private static String getFfmpegCodecName(@NonNull String mineType) {
    switch (mineType) {
      case MediaFormat.MIMETYPE_VIDEO_AVC:
        return "h264";
      case MediaFormat.MIMETYPE_AUDIO_AAC:
        return "aac";
      default:
        return null;
    }
  }

  /**
   * For AVC with both csd-0 and csd-1 present, returns SPS bytes followed by PPS bytes; a 12-byte
   * SPS and a 4-byte PPS give a 16-byte array with the PPS at index 12. Otherwise it returns null.
   */
  private byte[] getExtraData(@NonNull String mineType, @NonNull MediaFormat outputFormat) {
    byte[] extraData = null;
    if (mineType.equals(MediaFormat.MIMETYPE_VIDEO_AVC)) {
      ByteBuffer sps = outputFormat.containsKey("csd-0") ? outputFormat.getByteBuffer("csd-0") : null;
      ByteBuffer pps = outputFormat.containsKey("csd-1") ? outputFormat.getByteBuffer("csd-1") : null;
      if (sps != null && pps != null) {
        // remaining() counts from each buffer's current position, and the get calls advance those
        // positions.
        int spsSize = sps.remaining();
        int ppsSize = pps.remaining();
        extraData = new byte[spsSize + ppsSize];
        sps.get(extraData, 0, spsSize);
        pps.get(extraData, spsSize, ppsSize);
      }
    }
    return extraData;
  }

  private void setUpMediaMuxer(String filename, boolean toFileMode) throws IOException {
    mNativeObject = nativeSetup(filename, toFileMode);
    mState = MUXER_STATE_INITIALIZED;
  }

  /**
   * Valid only before start, on an unreleased handle, with a MIME type set.
   */
  public int addTrack(@NonNull MediaFormat format) {
    if (format == null) {
      throw new IllegalArgumentException("format must not be null.");
    }
    if (mState != MUXER_STATE_INITIALIZED) {
      throw new IllegalStateException("Muxer is not initialized.");
    }
    if (mNativeObject == 0) {
      throw new IllegalStateException("Muxer has been released!");
    }

    final String mineType = format.getString(MediaFormat.KEY_MIME);
    if (TextUtils.isEmpty(mineType)) {
      throw new IllegalStateException("format has not mime");
    }

    // Any MIME starting with "audio" needs bit rate, sample rate and channel count; getInteger
    // throws when a key is absent.
    if (mineType.startsWith("audio")) {
      String codecId = getFfmpegCodecName(mineType);

      int bitRate = format.getInteger(MediaFormat.KEY_BIT_RATE);
      int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
      int channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);

      return nativeAddAudioTrack(mNativeObject, codecId, bitRate, sampleRate, channelCount);
    } else {
      String codecId = getFfmpegCodecName(mineType);

      // Every non-audio type takes this branch. A missing bit rate defaults to 1,048,576 and a
      // missing frame rate to 30; width and height are required.
      int bitRate = format.containsKey(MediaFormat.KEY_BIT_RATE) ? format.getInteger(MediaFormat.KEY_BIT_RATE) : 1 * 1024 * 1024;
      int width = format.getInteger(MediaFormat.KEY_WIDTH);
      int height = format.getInteger(MediaFormat.KEY_HEIGHT);
      int frameRate = format.containsKey(MediaFormat.KEY_FRAME_RATE) ? format.getInteger(MediaFormat.KEY_FRAME_RATE) : 30;
      byte[] extraData = this.getExtraData(mineType, format);

      // The returned native index is the trackIndex to pass to writeSampleData.
      return nativeAddVideoTrack(mNativeObject, codecId, bitRate, width, height, frameRate,
          extraData);
    }
  }

  @Override
  public void finalize() throws Throwable {
    try {
      if (mNativeObject != 0) {
        nativeRelease(mNativeObject);
        mNativeObject = 0;
      }
    } finally {
      super.finalize();
    }
  }

  /**
   * All tracks must be added before this, since addTrack rejects any state other than INITIALIZED.
   */
  public void start() {
    if (mNativeObject == 0) {
      throw new IllegalStateException("Muxer has been released!");
    }
    if (mState != MUXER_STATE_INITIALIZED) {
      throw new IllegalStateException("Can't start due to wrong state.");
    }
    nativeStart(mNativeObject);
    mState = MUXER_STATE_STARTED;
  }

  /**
   * Synchronized with writeSampleData, so stop cannot run in the middle of a write.
   */
  public synchronized void stop() {
    if (mState != MUXER_STATE_STARTED) {
      throw new IllegalStateException("Can't stop due to wrong state.");
    }
    nativeStop(mNativeObject);
    mState = MUXER_STATE_STOPPED;
  }

  /**
   * Arguments are validated before state, so a bad argument throws IllegalArgumentException even
   * on a released muxer.
   */
  public synchronized void writeSampleData(int trackIndex, @NonNull ByteBuffer byteBuffer,
      @NonNull MediaCodec.BufferInfo bufferInfo) {
    // check param
    if (trackIndex < 0) {
      throw new IllegalArgumentException("trackIndex is invalid");
    }

    if (byteBuffer == null) {
      throw new IllegalArgumentException("byteBuffer must not be null");
    }

    if (bufferInfo == null) {
      throw new IllegalArgumentException("bufferInfo must not be null");
    }

    // The range must fit the buffer's capacity: offset 10 with size 100 on a 100-byte buffer gives
    // 110 > 100 and throws.
    if (bufferInfo.size < 0 || bufferInfo.offset < 0
        || (bufferInfo.offset + bufferInfo.size) > byteBuffer.capacity()
        || bufferInfo.presentationTimeUs < 0) {
      throw new IllegalArgumentException(
          "bufferInfo must specify a" + " valid buffer offset, size and presentation time");
    }

    if (mNativeObject == 0) {
      throw new IllegalStateException("Muxer has been released!");
    }

    if (mState != MUXER_STATE_STARTED) {
      throw new IllegalStateException("Can't write, muxer is not started");
    }

    // A zero-size sample passes every check and is then dropped without a native call.
    if (bufferInfo.size == 0) {
      return;
    }

    // bufferInfo.flags, such as the key-frame flag, go to native as the sample type.
    nativeWriteSampleData(mNativeObject, trackIndex, byteBuffer, bufferInfo.offset, bufferInfo.size,
        bufferInfo.presentationTimeUs, bufferInfo.flags);
  }

  /**
   * Pairs a payload and its BufferInfo with a track id; the NAL helpers below work on
   * SrsEsFrameBytes instead.
   */
  public class SrsEsFrame {
    public ByteBuffer bb;
    public MediaCodec.BufferInfo bi;
    public int track;
    public boolean isKeyFrame;

    private SrsEsFrame() {
    }

    public boolean is_video() {
      return this.track == VIDEO_TRACK;
    }

    public boolean is_audio() {
      return this.track == AUDIO_TRACK;
    }
  }

  /**
   * data is a slice starting at the NAL header byte, just after the start code; size is the NAL
   * length up to the next start code.
   */
  public class SrsEsFrameBytes {
    public ByteBuffer data;
    public int size;

    private SrsEsFrameBytes() {
    }
  }

  /**
   * nb_start_code counts bytes from the probed position through the 0x01, e.g. 4 for 00 00 00 01.
   */
  public class SrsAnnexbSearch {
    public int nb_start_code = 0;
    public boolean match = false;

    private SrsAnnexbSearch() {
    }
  }

  public class SrsAvcNaluType {
    // NAL unit type codes
    public final static int Reserved = 0;

    // 5: ISlice, 6: SEI, 7: SPS, 8: PPS, 9: AUD
    public final static int NonIDR = 1;
    public final static int DataPartitionA = 2;
    public final static int DataPartitionB = 3;
    public final static int DataPartitionC = 4;
    public final static int IDR = 5;
    public final static int SEI = 6;
    public final static int SPS = 7;
    public final static int PPS = 8;
    public final static int AccessUnitDelimiter = 9;
    public final static int EOSequence = 10;
    public final static int EOStream = 11;
    public final static int FilterData = 12;

    public final static int SPSExt = 13;
    public final static int PrefixNALU = 14;
    public final static int SubsetSPS = 15;

    // 19: coded slice of an auxiliary coded picture without partitioning
    public final static int LayerWithoutPartition = 19;
    public final static int CodedSliceExt = 20;

    private SrsAvcNaluType() {
    }
  }

  /**
   * Inner (non-static) classes, so instances need an enclosing FfmpegMuxer.
   */
  public class SrsRawH264Stream {
    private SrsRawH264Stream() {
    }

    /**
     * Positions are compared with bi.size, so bi.size acts as an absolute end index in bb. For 00
     * 00 00 01 67 AA BB 00 00 01 at position 0, the start code is 4 bytes, data begins at 0x67,
     * the scan stops at index 7 and size is 7-4 = 3. The buffer is left at the next start code,
     * ready for the next call.
     */
    public SrsEsFrameBytes annexb_demux(ByteBuffer bb, MediaCodec.BufferInfo bi) {
      SrsEsFrameBytes esFrameBytes = new FfmpegMuxer.SrsEsFrameBytes();
      if (bb.position() < bi.size) {
        SrsAnnexbSearch tbbsc = srs_avc_startswith_annexb(bb, bi);
        // Without a start code of at least 3 bytes, the returned frame has null data and size 0.
        if (!tbbsc.match || tbbsc.nb_start_code < 3) {
          return esFrameBytes;
        }
        bb.slice();

        // skip the start code
        for (int i = 0; i < tbbsc.nb_start_code; i++) {
          bb.get();
        }
        esFrameBytes.data = bb.slice();

        int pos = bb.position();
        // Each step re-probes for a start code without moving the position, then consumes one
        // byte.
        while (bb.position() < bi.size) {
          SrsAnnexbSearch bsc = srs_avc_startswith_annexb(bb, bi);
          if (bsc.match) {
            break;
          }
          bb.get();
        }
        esFrameBytes.size = bb.position() - pos;
      }
      return esFrameBytes;
    }

    public boolean is_sps(SrsEsFrameBytes frame) {
      if (frame.size < 1) {
        return false;
      }

      // The low five bits of the NAL header are the H.264 nal_unit_type: 0x67 & 0x1f = 7 (SPS),
      // 0x68 gives 8 (PPS), 0x65 gives 5 (IDR).
      byte nal_unit_type = (byte) (frame.data.get(0) & 0x1f);
      return nal_unit_type == SrsAvcNaluType.SPS;
    }

    public boolean is_pps(SrsEsFrameBytes frame) {
      if (frame.size < 1) {
        return false;
      }

      byte nal_unit_type = (byte) (frame.data.get(0) & 0x1f);
      return nal_unit_type == SrsAvcNaluType.PPS;
    }

    public boolean is_idr(SrsEsFrameBytes frame) {
      if (frame.size < 1) {
        return false;
      }

      byte nal_unit_type = (byte) (frame.data.get(0) & 0x1f);
      return nal_unit_type == SrsAvcNaluType.IDR;
    }

    /**
     * Uses absolute get(int), so bb's position is never changed. The bound pos < bi.size - 3 keeps
     * the read at pos + 2 inside bi.size.
     */
    public SrsAnnexbSearch srs_avc_startswith_annexb(ByteBuffer bb, MediaCodec.BufferInfo bi) {
      SrsAnnexbSearch as = new FfmpegMuxer.SrsAnnexbSearch();
      as.match = false;

      int pos = bb.position();
      while (pos < bi.size - 3) {
        // not match.
        if (bb.get(pos) != 0x00 || bb.get(pos + 1) != 0x00) {
          break;
        }

        // match N[00] 00 00 01, where N>=0
        if (bb.get(pos + 2) == 0x01) {
          as.match = true;
          as.nb_start_code = pos + 3 - bb.position();
          break;
        }

        pos++;
      }

      return as;
    }
  }
}
