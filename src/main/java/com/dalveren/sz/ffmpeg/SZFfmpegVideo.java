/*
 * Forwards video decoding to a native decoder that renders to the given Surface and reports format
 * changes and render timing through ISZFfmpegVideoCallback. The configuration bytes and callback
 * must be set before start, which creates the handle that every later call passes to native.
 */
package com.dalveren.sz.ffmpeg;

import android.view.Surface;

import java.nio.ByteBuffer;

public class SZFfmpegVideo {
    private long mHandler;

    private byte[] initialData;

    private Surface mSurface;

    public SZFfmpegVideo(Surface surface) {
        mSurface = surface;
    }

    /**
     * Must precede start. Both buffers must be array-backed, and their whole backing arrays are
     * used regardless of position and limit; a null buffer throws.
     */
    public void setInitialData(ByteBuffer csd0, ByteBuffer csd1) {
        this.initialData = getExtraData(csd0.array(), csd1.array());
    }

    /**
     * The callback, surface and configuration are captured here, so setCallback after start has no
     * effect on the native side.
     */
    public void start() {
        mHandler = nativeInit(callback, mSurface, initialData);
    }

    /**
     * csd1 follows csd0 directly: a 10-byte csd0 and a 5-byte csd1 give 15 bytes, with csd1
     * starting at index 10.
     */
    private static byte[] getExtraData(byte[] csd0, byte[] csd1) {
        byte[] extraData = new byte[csd0.length + csd1.length];
        System.arraycopy(csd0, 0, extraData, 0, csd0.length);
        System.arraycopy(csd1, 0, extraData, csd0.length, csd1.length);
        return extraData;
    }

    public void stop() {
        nativeStop(mHandler);
    }

    public void release() {
        nativeRealse(mHandler);
    }

    public void queueInputBuffer(ByteBuffer byteBuffer, int size, int offset, long pts, int flag) {
        nativeQueueInputBuffer(mHandler, byteBuffer, size, offset, pts, flag);
    }

    public void flush() {
        nativeFlush(mHandler);
    }

    private ISZFfmpegVideoCallback callback;

    public void setCallback(ISZFfmpegVideoCallback callback) {
        this.callback = callback;
    }

    public interface ISZFfmpegVideoCallback {

        void onVideoOutputFormatChange(int width, int height);

        /**
         * The native decoder can ask this before each frame; the boolean return is passed straight
         * back to native.
         */
        boolean canRender(long pts);

        void onRenderDone(long pts);
    }

    private native long nativeInit(ISZFfmpegVideoCallback callback, Surface surface, byte[] conf);

    private native void nativeStop(long mHandler);

    private native void nativeRealse(long mHandler);

    private native void nativeQueueInputBuffer(long mHandler, ByteBuffer byteBuffer, int size, int offset, long pts, int flag);

    private native void nativeFlush(long mHandler);

}
