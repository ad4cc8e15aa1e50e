package com.dalveren.iv.inhousefacedetection;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dalveren.app.asm.fix.loadlibrary.LoadLibraryHook;

/**
 * Face detector backed by the native "ifd-native-lib" library
 */
public class FaceDetector {

    static {
        // The library loads when the class is first initialized, so the native methods are bound
        // before any instance is used.
        loadLibrary("ifd-native-lib");
    }

    @SuppressLint("LogNotTimber")
    public static void loadLibrary(String sLibName) {
        // When the normal load fails, the fallback loader is tried only if it is enabled.
        // Otherwise the original error is rethrown and class initialization fails.
        try {
            System.loadLibrary(sLibName);
        } catch (Throwable th) {
            if(LoadLibraryHook.isFallbackEnabled()) {
                LoadLibraryHook.fallbackLoad(sLibName);
            } else {
                throw th;
            }
        }
    }

    /**
     * execute inference
     * @return detected face list
     */
    public float[] detectBox_Bytes() {
        return nativeFaceDetectorInference();
    }

    /**
     * finalize the instance
     */
    public void finalizeFaceDetector() {
        nativeFaceDetectorFinalize();
    }

    /**
     * create and initialize the Native side instance
     * @param context android context
     * @param config detection configs
     * @return whether the initialization succeeds
     */
    public boolean initialize(Context context, Config config) {
        return nativeFaceDetectorIntialize(context, config);
    }

    /**
     * set the NMS threshold for intersection over union (IOU) in non-maximum suppression (NMS)
     * @param nmsBoxThreshold IOU threshold
     */
    public void setNmsBoxThreshold(float nmsBoxThreshold) {
        // This changes only the native threshold; the value held in Config is not updated.
        nativeFaceDetectorSetNmsBoxThreshold(nmsBoxThreshold);
    }

    /**
     * set the threshold on the confidence score returned by the face detector after NMS
     * @param postNmsFaceConfThreshold confidence threshold
     */
    public void setPostNmsFaceConfThreshold(float postNmsFaceConfThreshold) {
        nativeFaceDetectorSetPostNmsFaceConfThreshold(postNmsFaceConfThreshold);
    }

    /**
     * create and initialize the Native side instance
     */
    private native boolean nativeFaceDetectorIntialize(Context context, Config config);

    /**
     * execute inference
     * return detected face list
     */
    private native float[] nativeFaceDetectorInference();

    /**
     * finalize the instance
     */
    private native void nativeFaceDetectorFinalize();

    /**
     * set the NMS threshold for iou
     */
    private native void nativeFaceDetectorSetNmsBoxThreshold(float iouThresh);

    /**
     * set the threshold on the confidence score after NMS
     */
    private native void nativeFaceDetectorSetPostNmsFaceConfThreshold(float preFilterThresh);
}
