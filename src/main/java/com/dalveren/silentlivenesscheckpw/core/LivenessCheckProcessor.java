/*
 * Drives a silent liveness check by converting camera frames, running in-house face detection,
 * storing each frame in the caller's FrameBank and passing detections to a native engine. The
 * constructor parses the JSON config, runs tracker setup, creates the native instance and loads
 * detection models. The wrapped listener records whether a run started (UUID generated) without
 * ending (result delivered); finalize reports that before destroying the native instance. If the
 * native library failed to load, construction stops early and frames are ignored.
 */
package com.dalveren.silentlivenesscheckpw.core;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.play.core.splitinstall.internal.t;
import com.google.android.play.core.splitinstall.j0;
import com.dalveren.app.asm.fix.loadlibrary.LoadLibraryHook;
import com.dalveren.iv.inhousefacedetection.Face;
import com.dalveren.iv.inhousefacedetection.IVInhouseFaceDetection;
import com.dalveren.iv.utils.DataTrackerUtils;
import com.dalveren.iv.utils.Monitor;
import com.dalveren.iv.utils.NonceSetter;
import com.dalveren.iv.utils.TrackerConfig;
import com.dalveren.livenesscheckaurora.core.FrameBank;
import com.dalveren.silentlivenesscheckpw.LivenessCheckListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class LivenessCheckProcessor {

    /**
     * Set by the static initializer. When false, the constructor stops after storing frameBank and
     * context, and receiveFrames ignores every frame.
     */
    public static boolean mLoadStaticLibSuccess = true;

    static {
        // Only UnsatisfiedLinkError and Exception are caught here; any other Error from
        // loadLibrary propagates out of class initialization.
        try {
            loadLibrary("native-silent-pw");
            mLoadStaticLibSuccess = true;
        } catch (UnsatisfiedLinkError | Exception ex) {
            mLoadStaticLibSuccess = false;
        }
    }

    /**
     * Tries System.loadLibrary first. On any Throwable it retries through LoadLibraryHook when
     * that hook is enabled, and otherwise rethrows the original Throwable.
     */
    @SuppressLint("LogNotTimber")
    public static void loadLibrary(@NonNull String nativeName) {
        try {
            System.loadLibrary(nativeName);
        } catch (Throwable throwable) {
            if(LoadLibraryHook.isEnabled()) {
                LoadLibraryHook.loadLibrary(nativeName);
            } else {
                throw throwable;
            }
        }
    }

    private final FrameBank mFrameBank;
    private final Context mContext;
    private long nativePointer = 0L;
    private LivenessCheckListener checkListener;
    private long detectFaceTime = -1; //未识别的时候结束时长为-1

    private IVInhouseFaceDetection mIVInhouseFaceDetection;

    /**
     * Stays false unless the library loaded and loadModels succeeded; it selects which branch
     * receiveFrames takes.
     */
    private boolean isIfdModelLoadSuccess;
    /**
     * Stays an empty object when config is null or empty, when parsing fails, or when the library
     * did not load. finalize and the listener read productLine and userId from it and pass it to
     * uploadLog.
     */
    private JSONObject jsonConfig = new JSONObject();
    /**
     * Replaced by the generated UUID only if native creation and model loading finish without a
     * JSONException.
     */
    private String sessionId = "";
    /**
     * Starts true, so finalize reports nothing unless onGeneratedUUID has cleared it; onResult
     * sets it back.
     */
    private boolean endLiveness = true;
    private NonceSetter dataTrackerCallback;
    /**
     * Holds the last debug file reported through onSaveDebugFile and is handed to uploadLog on
     * result; it is null if none was reported.
     */
    private File tempFile;
    private String tempFileName;

    /**
     * Returns null when the file is absent, when reading throws IOException, or when BitmapFactory
     * cannot decode the stream. The stream is closed in finally on every path.
     */
    @Nullable
    public static Bitmap loadBitmapFromCache(final File cacheDir, final String key) {
        final File cacheFile = new File(cacheDir, key);
        if (!cacheFile.exists()) {
            return null;
        }

        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(cacheFile);
            return BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            printStackTrace(e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    printStackTrace(e);
                }
            }
        }
        return null;
    }

    public static void printStackTrace(IOException e) {
        // Stack traces are intentionally suppressed
    }

    /**
     * Computes free and total external storage as block count times block size, formatted by
     * SizeFormatter, plus total RAM from MemoryInfo. When the storage state differs from the
     * string t.j returns, the raw state string is used instead of a size.
     */
    private void logMemory() {
        String availableExternalMemorySize;
        if (Environment.getExternalStorageState().equals(t.j("FRcNFgwdHA=="))) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            availableExternalMemorySize = SizeFormatter.format(availableBlocks * blockSize);
        } else {
            availableExternalMemorySize = Environment.getExternalStorageState();
        }

        String totalExternalMemorySize;
        if (Environment.getExternalStorageState().equals(t.j("FRcNFgwdHA=="))) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long totalBlocks = stat.getBlockCountLong();
            totalExternalMemorySize = SizeFormatter.format(totalBlocks * blockSize);
        } else {
            totalExternalMemorySize = Environment.getExternalStorageState();
        }

        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(t.j("GRsMEQ4RDAE="));
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);

        String ram = SizeFormatter.format(mi.totalMem);
        j0.c("SLC", "availableExternalMemorySize: " + availableExternalMemorySize, null);
        j0.c("SLC", "totalExternalMemorySize: " + totalExternalMemorySize, null);
        j0.c("SLC", "ramSize: " + ram, null);
    }

    /**
     * Parses config, sets up tracking, creates the native instance with a fresh session id and
     * loads the models, in that order. A null or empty config leaves region, env, productLine and
     * userId empty. A malformed config throws JSONException at parsing, which is caught, so every
     * later step is skipped.
     */
    public LivenessCheckProcessor(String config, FrameBank frameBank, Context context) throws JSONException {

        mFrameBank = frameBank;
        mContext = context;
        if(!mLoadStaticLibSuccess) {
            return;
        }

        try {
            String sessionId = generateUUID();
            String productLine = "";
            String userId = "";
            String region = "";
            String monitorEnv = "";
            if (config != null && !config.isEmpty()) {
                jsonConfig = new JSONObject(config);
                region = jsonConfig.optString("region");
                // env takes priority, and monitorEnv is read only when the env key is absent.
                monitorEnv = jsonConfig.optString("env", jsonConfig.optString("monitorEnv"));
                productLine = jsonConfig.optString("productLine");
                userId = jsonConfig.optString("userId");
            }

            // TrackerConfig.init and the config report run before any native work and rely on
            // jsonConfig already being parsed.
            preInit(context, sessionId, userId);

            nativeCreateInstance(context, config, sessionId, region, monitorEnv, productLine, userId, "3.5.4");
            mIVInhouseFaceDetection = new IVInhouseFaceDetection(context, config);
            long[] performanceDataArray = new long[2];
            isIfdModelLoadSuccess = mIVInhouseFaceDetection.loadModels(performanceDataArray);
            this.sessionId = sessionId;
        } catch (JSONException e) {
            j0.c("SLC", "Processor Init Error:" + e, null);
        }
    }

    private void preInit(Context context, String sessionId, String userId) {
        TrackerConfig.init(context);
        DataTrackerUtils.reportInvalidConfig(jsonConfig, DataTrackerUtils.ModelType.SLC, sessionId, userId, "3.5.4");
        j0.c("SLC", "Processor Init:" + jsonConfig.toString(), null);
    }

    /**
     * Called when the object is garbage collected. If a UUID was generated but no result followed,
     * it sends a monitorFlow record with code 22900 for this session, then destroys the native
     * instance. Any Exception is caught and handed to j0.c instead of thrown.
     */
    @Override
    public void finalize() {
        try {
            if (!endLiveness) {
                Monitor.monitorFlow(Monitor.MonitorType.SLC, jsonConfig.optString("productLine"),
                        jsonConfig.optString("userId"), "3.5.4", sessionId, "0", 22900
                );
            }
            nativeDestroyInstance(nativePointer);
        } catch (Exception e) {
            j0.c("ALC", "finalize:" + e, null);
        }
    }

    public String getFaceFilePath(int index) {
        return nativeGetFaceFilePath(index);
    }

    public Face getProminentFace() {
        return nativeGetCurrentProminentFace();
    }

    public String getUuid() {
        return nativeGetUuid();
    }

    /**
     * With models loaded, it stamps the FrameBank with the given timestamp, converts the data to a
     * bitmap, times detection, stores the bitmap and passes the detections to native code. Without
     * models, it ignores the frame data: the FrameBank gets the current time and a 1×1 ARGB_8888
     * bitmap, and native code still gets one call per frame with an empty face array.
     */
    public void receiveFrames(byte[] data, int width, int height, int imageFormatValue, long timestampMillis) {
        if (!mLoadStaticLibSuccess) {
            return;
        }

        SparseArray<Face> detectedFaces;
        if (isIfdModelLoadSuccess) {
            mFrameBank.setFrameTimeStamp(timestampMillis);
            // 1 convert camera rawdata byte[] to bitmap
            Bitmap facebmp = mIVInhouseFaceDetection.convertYuvToBitmap(data, width, height, imageFormatValue);
            // 2 IFD run
            long detectFaceStartTime = System.currentTimeMillis();
            detectedFaces = mIVInhouseFaceDetection.detect(facebmp);
            // 3 mFrameBank.setFrame
            detectFaceTime = System.currentTimeMillis() - detectFaceStartTime;
            mFrameBank.setFrame(facebmp);
            // 4 nativeReceiveDetection
            nativeReceiveDetection(detectedFaces);
            detectFaceTime = -1;
        } else {
            mFrameBank.setFrameTimeStamp(System.currentTimeMillis());
            Bitmap diBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            mFrameBank.setFrame(diBitmap);
            detectedFaces = new SparseArray<Face>();
            nativeReceiveDetection(detectedFaces);
        }
    }

    public void release() {
    }

    /**
     * Stores a wrapper rather than the raw listener, so null is accepted and the wrapper's
     * bookkeeping on the result, UUID and debug-file callbacks still runs.
     */
    public void setCheckListener(LivenessCheckListener listener) {
        checkListener = overrideListener(listener);
    }

    public void stop() {
    }

    private native void nativeCreateInstance(Context context, String config, String sessionID, String region, String env, String productLine, String userId, String pluginVersion);

    private native void nativeDestroyInstance(long pointer);

    private native void nativeReceiveDetection(SparseArray<Face> rawFaceDetections);

    private native Face nativeGetCurrentProminentFace();

    private native String nativeGetFaceFilePath(int index);

    private native String nativeGetUuid();

    /**
     * Each callback forwards to listener only when it is non-null, then does its own bookkeeping,
     * which also runs with a null listener.
     */
    @NonNull
    private LivenessCheckListener overrideListener(final LivenessCheckListener listener) {
        return new LivenessCheckListener() {

            @Override
            public final void onStateChanged(int state) {
                if (listener != null) {
                    listener.onStateChanged(state);
                }
            }

            @Override
            public final void onResult(int resultCode, @NonNull String resultDescription) {
                if (listener != null) {
                    listener.onResult(resultCode, resultDescription);
                }
                //finish logFlow
                endLiveness = true;
                // Uploads with whatever debug file onSaveDebugFile last recorded, which may be
                // null, and the tracker label for resultCode. For example, 3 becomes timeExpired,
                // and an unknown code becomes an empty string.
                DataTrackerUtils.uploadLog(jsonConfig, dataTrackerCallback, resultDescription, descriptionForDataTracker(resultCode), DataTrackerUtils.ModelType.SLC, tempFileName, tempFile);
            }

            @Override
            public final void onNativeLog(@NonNull final String log) {
                if (listener != null) {
                    listener.onNativeLog(log);
                }
                j0.c("SLC", log, null);
            }

            @Override
            public final void onGeneratedUUID(@NonNull final String uuid) {
                // Marks a run as started; until onResult fires, finalize treats the session as
                // unfinished and reports it.
                endLiveness = false;
                if (listener != null) {
                    listener.onGeneratedUUID(uuid);
                }
            }

            @Override
            public final void onSaveDebugFile(@NonNull final File file, @NonNull final String fileName) {
                if (listener != null) {
                    listener.onSaveDebugFile(file, fileName);
                }
                tempFile = file;
                tempFileName = fileName;
            }

            @Override
            public final void onSaveCaptureImage(@NonNull final File file, final int angle) {
                if (listener != null) {
                    listener.onSaveCaptureImage(file, angle);
                }
            }

        };
    }

    /**
     * Maps result codes 0 through 14 to the labels sent to uploadLog; any other code, including
     * negatives, yields an empty string.
     */
    private String descriptionForDataTracker(int resultCode) {
        switch (resultCode) {
            case 0:
                return "success";
            case 1:
                return "spoof";
            case 2:
                return "tooBrightFailed";
            case 3:
                return "timeExpired";
            case 4:
                return "timeExpiredBlur";
            case 5:
                return "timeExpiredBlock";
            case 6:
                return "timeExpiredBright";
            case 7:
                return "timeExpiredDark";
            case 8:
                return "allRetriesFailed";
            case 9:
                return "fraud";
            case 10:
                return "captureImageFailed";
            case 11:
                return "modelInitFailed";
            case 12:
                return "deviceNotSupported";
            case 13:
                return "modelDownloadFailed";
            case 14:
                return "imageSignatureFailed";
            default:
                return "";
        }
    }

    private String generateUUID() {
        return UUID.randomUUID().toString();
    }

    public void setDataTrackerCallback(NonceSetter dataTrackerCallback) {
        this.dataTrackerCallback = dataTrackerCallback;
    }

}
