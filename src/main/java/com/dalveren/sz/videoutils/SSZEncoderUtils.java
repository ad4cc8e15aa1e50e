/*
 * Declares JNI entry points for software video encoding, automatic gain control and AAC audio
 * encoding, and loads three native libraries when the class is initialised. initJniVideoContext,
 * openAgc and aacOpen return a long, and every other native method takes a long as its first
 * argument.
 */
package com.dalveren.sz.videoutils;

import android.annotation.SuppressLint;
import android.media.MediaCodec;

import com.dalveren.app.asm.fix.loadlibrary.LoadLibraryHook;

import java.nio.ByteBuffer;

public class SSZEncoderUtils {
    public static native boolean openSoftEncoder(long moder);

    /**
     * The only synchronized native method here, so concurrent softEncode calls are serialised on
     * the SSZEncoderUtils class lock.
     */
    public native static synchronized int softEncode(long modelADDR, MediaCodec.BufferInfo info, ByteBuffer data, byte[] outData, int valInt, long timeStamp, int width, int height, int modelInt, int colorLen, boolean isSetKeyFrame, int size);

    public native static void delayedCloseSoftEncoder(long modelADDR);

    public native static int delayedSoftEncode(long modelADDR, MediaCodec.BufferInfo info, ByteBuffer data);

    public native static boolean delayedFrames(long modelADDR);

    public native static void closeSoftEncoder(long modelADDR);

    public native static long initJniVideoContext();

    public native static void closeJniVideoContext(long modelADDR);

    public native static void setEncoderConfig(long modelADDR, int width, int height, int frameRate, int bitRate, int interval, int cpuNum, int cpuVersion, String environment);

    public native static void setEncoderResetBitrate(long modelADDR, int bitrate);

    public native static void setEncoderResetParam(long modelADDR, int index, int value, int bitLen);

    public native static long openAgc(int width, int height, int sampleRate, int channel);

    public native static void closeAgc(long agcAddr);
    
    public native static int setAgcConfig(long agcAddr, int mode, int targetLevel, int compressionGain);

    public native static int processAgc(long agcAddr, ByteBuffer buffer, int prevOffset, int capacity);

    public native static long aacOpen(int sampleRate, int channel, int bitRate);

    public native static void aacClose(long addr);

    public native static int aacSoftEncode(long aacAddr, MediaCodec.BufferInfo bufferInfo, ByteBuffer buffer, byte[] bytes, int offset, int capacity, long prevOffset);

    /**
     * Overload of initJniVideoContext that passes a mode value to native code.
     */
    public native static long initJniVideoContext(int mode);

    static {
        // Runs once during class initialisation, so a load failure that is rethrown stops the
        // class from initialising before any of its native methods can be called.
        loadNativeLibrary("ffmpegsz");
        loadNativeLibrary("openh264");
        loadNativeLibrary("sszenc");
    }

    @SuppressLint("LogNotTimber")
    public static void loadNativeLibrary(String name) {
        try {
            System.loadLibrary(name);
        } catch (Throwable e) {
            if (!LoadLibraryHook.isEnabled()) {
                throw e;
            }
            LoadLibraryHook.loadLibrary(name);
        }
    }
}
