/*
 * Forwards AAC-style decoding to a native decoder whose handle is created in start. Decoded frames
 * and output format changes come back through ISZFfmpegAuidoCallback. The callback, initial data
 * and output rate/channels must be set before start, and every other call uses the handle it
 * returned.
 */
package com.dalveren.sz.ffmpeg;

import java.nio.ByteBuffer;

public class SZFfmpegAudio {
    /**
     * Zero until start; calls made before start pass 0 to native.
     */
    private long mHandler;
    private int outputSampleRate = 0;
    private int outputChannel = 0;

    public SZFfmpegAudio() {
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

    public void stop() {
        nativeStop(mHandler);
    }

    private ByteBuffer initialData;

    public void setInitialData(ByteBuffer initialData) {
        this.initialData = initialData;
    }

    public void start() {
        // initialData.array() passes the whole backing array, ignoring position and limit, and
        // throws for buffers that are not array-backed.
        mHandler = nativeInit(callback, initialData != null ? initialData.array() : null, outputSampleRate, outputChannel);
    }

    /**
     * The default constructor leaves both output values at 0.
     */
    public SZFfmpegAudio(int sampleRate, int channelCount) {
        outputSampleRate = sampleRate;
        outputChannel = channelCount;
    }

    private ISZFfmpegAuidoCallback callback;

    public void setCallback(ISZFfmpegAuidoCallback callback) {
        this.callback = callback;
    }

    public interface ISZFfmpegAuidoCallback {
        void onAudioOutputFormatChange(int samplerate, int channelcount);

        void onAudioFrame(byte[] bytes, long pts);
    }

    private native long nativeInit(ISZFfmpegAuidoCallback callback, byte[] conf, int sampleRate, int channelCount);

    private native void nativeQueueInputBuffer(long mHandler, ByteBuffer byteBuffer, int size, int offset, long pts, int flag);

    private native void nativeStop(long mHandler);

    private native void nativeRealse(long mHandler);

    private native void nativeFlush(long mHandler);
}
