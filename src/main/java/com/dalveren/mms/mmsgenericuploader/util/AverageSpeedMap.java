/*
 * Builds a one-entry map whose "upload_speed" value is a weighted average of recent upload speeds
 * for the current network type. It loads the shared UploadSpeedCache from preferences when that
 * cache is empty. It resolves the network type once if a context exists, then reads that type's
 * sample list under the map's lock.
 */
package com.dalveren.mms.mmsgenericuploader.util;

import com.dalveren.mms.mmsgenericuploader.log.UploadLogger;
import com.dalveren.sz.endpoint.endpointservice.network.NetWorkUtils;

import java.util.HashMap;
import java.util.List;

public final class AverageSpeedMap extends HashMap<String, Object> {

    public AverageSpeedMap() {
        HashMap speedMap = UploadSpeedCache.uploadSpeedMap;
        boolean emptySpeedMap;
        synchronized (speedMap) {
            emptySpeedMap = speedMap.size() <= 0;
        }

        // Loading runs outside this lock; loadSpeedFromLocal takes the map lock itself for its
        // putAll.
        if (emptySpeedMap) {
            UploadSpeedCache.loadSpeedFromLocal();
        }

        // Without an app context the type stays -1, and the key "-1" normally has no list, so the
        // result is 0.
        if (UploadSpeedCache.networkType == -1 && UploadSpeedCache.appContext != null) {
            UploadSpeedCache.networkType = NetWorkUtils.getNetworkType(UploadSpeedCache.appContext);
        }

        UploadLogger.getInstance().writeLog("debug", "MMSGU_EndpointInteract", "EndpointInteractUtil", "getCurrentAverageSpeed", "uploadSpeedMap:" + speedMap + ", networkType:" + UploadSpeedCache.networkType, Thread.currentThread().getName());
        List averageList = null;
        synchronized (speedMap) {
            averageList = (List) speedMap.get(String.valueOf(UploadSpeedCache.networkType));
        }

        // weighted sum of the recent samples; missing samples repeat the last known one
        int averageSpeed = 0;
        // Each product is truncated to int before it is added. Example: samples [1000, 500] give
        // 400 + 125 + 75 + 50 + 50 = 700. A single sample of 800 gives 320 + 200 + 120 + 80 + 80 =
        // 800, because the weights sum to 1.0.
        if (averageList != null && averageList.size() > 0) {
            int index = 0;
            int speed = 0;
            while (index < UploadSpeedCache.SPEED_WEIGHTS.length) {
                if (index < averageList.size()) {
                    speed = (Integer) averageList.get(index);
                }

                averageSpeed += (int) ((float) speed * UploadSpeedCache.SPEED_WEIGHTS[index]);
                ++index;
            }
        }

        UploadLogger.getInstance().writeLog("debug", "MMSGU_EndpointInteract", "EndpointInteractUtil", "getCurrentAverageSpeed", "averageSpeed:" + averageSpeed, Thread.currentThread().getName());
        this.put("upload_speed", averageSpeed);
        UploadLogger.getInstance().writeLog("debug", "MMSGU_EndpointInteract", "EndpointInteractUtil", "init", "endpoint update upload speed", Thread.currentThread().getName());
    }
}
