/*
 * Records one finished upload's throughput into the shared speed history and persists it. run()
 * converts size and duration into a speed and loads the cache if it is empty. It resolves the
 * network type and pushes the sample to the front of that type's list, capped at five. It then
 * serializes the whole map to the preferences key that UploadSpeedCache.loadSpeedFromLocal reads.
 * Without an app context, a positive size and duration, and a known network type, nothing is
 * recorded.
 */
package com.dalveren.mms.mmsgenericuploader.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalveren.mms.mmsgenericuploader.log.UploadLogger;
import com.dalveren.sz.endpoint.endpointservice.network.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SpeedUpdateTask implements Runnable {
    public final long fileSize;
    public final long costTime;

    @Override
    public void run() {
        if (UploadSpeedCache.appContext != null) {
            UploadLogger.getInstance().writeLog("debug", "MMSGU_EndpointInteract", "EndpointInteractUtil", "updateSpeed", "fileSize:" + fileSize + ", costTime:" + costTime, Thread.currentThread().getName());
            // The factor 1000 treats costTime as milliseconds. Example: 1,000,000 bytes in 2000 ms
            // gives 1000000 * 8 * 1000 / 2000 = 4,000,000.
            if (fileSize > 0 && costTime > 0L) {
                // bits per second
                long speed = fileSize * 8 * 1000L / costTime;
                HashMap speedMap = UploadSpeedCache.uploadSpeedMap;
                boolean emptySpeedMap;
                synchronized (speedMap) {
                    emptySpeedMap = speedMap.size() <= 0;
                }

                if (emptySpeedMap) {
                    UploadSpeedCache.loadSpeedFromLocal();
                }

                // The type is looked up only while it is still -1, so later samples reuse the
                // cached value.
                if (UploadSpeedCache.networkType == -1) {
                    UploadSpeedCache.networkType = NetWorkUtils.getNetworkType(UploadSpeedCache.appContext);
                }

                UploadLogger.getInstance().writeLog("debug", "MMSGU_EndpointInteract", "EndpointInteractUtil", "updateSpeed", "networkType：" + UploadSpeedCache.networkType, Thread.currentThread().getName());
                // If the type is still -1 after the lookup, the sample is dropped.
                if (UploadSpeedCache.networkType != -1) {
                    // A list already in the map is edited in place, so the cached list changes
                    // before the put below.
                    List speedList = (List) speedMap.get(String.valueOf(UploadSpeedCache.networkType));
                    if (speedList == null) {
                        speedList = new ArrayList(5);
                    }

                    // keep only the latest five samples, newest first
                    if (speedList.size() >= 5) {
                        speedList.remove(speedList.size() - 1);
                    }

                    speedList.add(0, (int) speed);
                    synchronized (speedMap) {
                        speedMap.put(String.valueOf(UploadSpeedCache.networkType), speedList);
                    }

                    try {
                        String speedsMapStr;
                        synchronized (speedMap) {
                            Gson gson = new Gson();
                            // Serializing under the map lock keeps concurrent puts out of the
                            // snapshot. The write then takes the FileOperationUtils class lock
                            // shared with loadSpeedFromLocal and cacheAdditionalCertificate.
                            speedsMapStr = gson.toJson((Object) speedMap, (new SpeedMapTypeToken()).getType());
                        }

                        UploadLogger.getInstance().writeLog("debug", "MMSGU_EndpointInteract", "EndpointInteractUtil", "saveUploadSpeedMapToLocal", "speedsMapStr:" + speedsMapStr, Thread.currentThread().getName());
                        if (!TextUtils.isEmpty(speedsMapStr)) {
                            Context context = UploadSpeedCache.appContext;
                            synchronized (FileOperationUtils.class) {
                                context.getSharedPreferences("mms_upload_info", 0).edit()
                                        .putString("key_mms_history_video_upload_speed", speedsMapStr).apply();
                            }
                        }
                    } catch (Exception e) {
                        // Serialization or write failures are only logged; the in-memory sample
                        // stays.
                        UploadLogger.getInstance().writeLog("debug", "MMSGU_EndpointInteract", "EndpointInteractUtil", "saveUploadSpeedMapToLocal", "Exception, e:" + e, Thread.currentThread().getName());
                    }
                }

            }
        } else {
            UploadLogger.getInstance().writeLog("debug", "MMSGU_EndpointInteract", "EndpointInteractUtil", "updateSpeed", "EndpointInteractUtil need init", Thread.currentThread().getName());
        }
    }

    public SpeedUpdateTask(long fileSize, long costTime) {
        this.fileSize = fileSize;
        this.costTime = costTime;
    }
}
