/*
 * Keeps the most recent upload speeds for each network type, newest first, and persists them as
 * JSON in SharedPreferences. loadUploadSpeedMap fills the in-memory map from storage once.
 * recordUploadSpeed adds a sample under the current networkType and schedules saveUploadSpeedMap
 * on a background executor. Access to the map is guarded by the map's own monitor, while loading
 * is guarded by the class lock and configLoaded. EndpointConfigParams reads the same map and
 * weights to compute the speed it reports.
 */
package com.dalveren.sz.picuploadsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalveren.mms.mmsgenericuploader.util.NetworkChangeAction;
import com.dalveren.sz.mmsendpointcommon.env.CommonExecutors;
import com.dalveren.sz.mmsendpointcommon.env.Env;
import com.dalveren.sz.picuploadsdk.PicUploadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 避免重复加载SpeedMap
 */
public final class UploadSpeedStore {
    /**
     * Maps a network type, as a decimal string, to its recent speeds, newest first. Every reader
     * and writer synchronizes on this map.
     */
    public static final HashMap<String, List<Integer>> uploadSpeedMap = new HashMap<>(5);
    /**
     * Weights applied by position, newest first. They sum to 1.0, so the result is a weighted
     * average.
     */
    public static final float[] speedWeights = new float[]{0.4f, 0.25f, 0.15f, 0.1f, 0.1f};
    /**
     * -1 means unknown. The field is volatile so that values set on one thread are seen by others.
     */
    public static volatile int networkType = -1;
    public static boolean configLoaded = false;
    public static NetworkChangeAction speedConfig = NetworkChangeAction.ENDPOINT_SUBMIT;
    /**
     * Used only to query the network type; storage goes through PicUploadUtils.appContext instead.
     */
    public static Context appContext = null;

    public static void loadUploadSpeedMap() {
        synchronized (UploadSpeedStore.class) {
            if (configLoaded) {
                return;
            }
            try {
                String string = null;
                try {
                    if (PicUploadUtils.appContext != null) {
                        SharedPreferences sharedPreferences = PicUploadUtils.appContext.getSharedPreferences("name_sp_mms_upload_local_store", Context.MODE_PRIVATE);
                        string = sharedPreferences.getString("key_mms_upload_video_speed_map", "");
                    }
                } catch (Exception e) {
                    //ignore
                }

                if (!TextUtils.isEmpty(string)) {
                    Map<String, List<Integer>> bean = new Gson()
                            .fromJson(string, new TypeToken<Map<String, List<Integer>>>() {
                            }.getType());
                    // Returning here skips setting configLoaded, so a null parse result lets the
                    // next call read storage again.
                    if (bean == null) {
                        return;
                    }
                    synchronized (uploadSpeedMap) {
                        uploadSpeedMap.putAll(bean);
                        MmsLogger.debug("EndpointInteractUtil", "loadUploadSpeedFormLocalIfNeed, uploadSpeedMap = " + uploadSpeedMap);
                    }
                }
            } catch (Throwable e) {
                // Parse errors are logged, and configLoaded is still set below, so stored JSON
                // that cannot be read is not parsed again.
                MmsLogger.error("EndpointInteractUtil", "loadUploadSpeedFormLocalIfNeed, e = " + e);
            }

            configLoaded = true;
        }
    }

    public static void saveUploadSpeedMap() {
        HashMap<String, List<Integer>> map;
        synchronized (uploadSpeedMap) {
            // The lists are copied as well as the map, so recordUploadSpeed can change them while
            // Gson serializes the copy outside the lock.
            map = new HashMap<>(uploadSpeedMap);
            //在锁内复制一份再序列化
            for (Map.Entry<String, List<Integer>> entry : map.entrySet()) {
                List<Integer> list = uploadSpeedMap.get(entry.getKey());
                if (list != null) {
                    entry.setValue(new ArrayList<>(list));
                }
            }
        }

        try {
            String str = new Gson()
                    .toJson(map, new SpeedMapTypeToken().getType());
            MmsLogger.warn("EndpointInteractUtil", "saveUploadSpeedMap, str = " + str);
            if (!TextUtils.isEmpty(str)) {
                SignatureStore.saveValue("key_mms_upload_video_speed_map", str);
            }
        } catch (Throwable e) {
            MmsLogger.error("EndpointInteractUtil", "saveUploadSpeedMap, e = " + e);
        }
    }

    //记录上传速度到本地
    public static void recordUploadSpeed(int speed) {
        synchronized (uploadSpeedMap) {
            // While the network type is unknown, the sample is dropped, but a save is still
            // scheduled below.
            if (networkType != -1) {
                List<Integer> list = uploadSpeedMap.get(String.valueOf(networkType));
                if (list == null) {
                    list = new ArrayList<>(5);
                    uploadSpeedMap.put(String.valueOf(networkType), list);
                }

                // Example: a full list [5, 4, 3, 2, 1] with speed 6 becomes [6, 5, 4, 3, 2].
                if (list.size() >= 5) {
                    list.remove(list.size() - 1);
                }
                list.add(0, speed);
            }
        }
        // Saving runs off the caller's thread, and each recorded sample submits its own save.
        CommonExecutors.instance.executor.submit(()->{
            saveUploadSpeedMap();
        });
    }
}
