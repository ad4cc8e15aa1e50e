/*
 * Holds the shared static state for upload speed history: the per-network-type sample map, five
 * weights applied newest first, the cached network type (-1 meaning unknown), the application
 * context and an initialized flag. loadSpeedFromLocal merges the JSON stored in preferences into
 * the map. AverageSpeedMap and SpeedUpdateTask call it when the map is empty and lock the map
 * themselves for reads and writes.
 */
package com.dalveren.mms.mmsgenericuploader.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalveren.mms.mmsgenericuploader.log.UploadLogger;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UploadSpeedCache {

    public static final HashMap uploadSpeedMap = new HashMap(5);
    /**
     * The weights sum to 1.0, and index 0 applies to the newest sample. Their count bounds how
     * many samples AverageSpeedMap reads, while SpeedUpdateTask keeps five, so the two must change
     * together.
     */
    public static final float[] SPEED_WEIGHTS = new float[]{0.4f, 0.25f, 0.15f, 0.1f, 0.1f};
    public static volatile int networkType = -1;
    public static NetworkChangeAction networkStateProvider = NetworkChangeAction.ENDPOINT_POST;
    public static Context appContext = null;
    public static volatile boolean initialized = false;

    public static void loadSpeedFromLocal() {
        try {
            // A null appContext makes the preferences call throw; the catch logs it and leaves the
            // map unchanged.
            Context context = appContext;
            String uploadVideoSpeedMapStr;
            synchronized (FileOperationUtils.class) {
                uploadVideoSpeedMapStr = context.getSharedPreferences("mms_upload_info", 0)
                        .getString("key_mms_history_video_upload_speed", "");
            }
            UploadLogger.getInstance().writeLog("debug", "MMSGU_EndpointInteract", "EndpointInteractUtil", "readUploadSpeedFormLocal", "uploadVideoSpeedMapStr:" + uploadVideoSpeedMapStr, Thread.currentThread().getName());
            if (!TextUtils.isEmpty(uploadVideoSpeedMapStr)) {
                Gson gson = new Gson();
                Type type = (new TypeToken<Map<String, List<Integer>>>() {
                }).getType();
                Map speedMap = (Map) gson.fromJson(uploadVideoSpeedMapStr, type);
                if (speedMap == null) {
                    return;
                }

                synchronized (uploadSpeedMap) {
                    // putAll merges rather than replaces: stored lists overwrite matching keys in
                    // memory, and keys present only in memory survive.
                    uploadSpeedMap.putAll(speedMap);
                }
            }
        } catch (Exception e) {
            UploadLogger.getInstance().writeLog("debug", "MMSGU_EndpointInteract", "EndpointInteractUtil", "readUploadSpeedFormLocal", "Exception:" + e, Thread.currentThread().getName());
        }

    }
}
