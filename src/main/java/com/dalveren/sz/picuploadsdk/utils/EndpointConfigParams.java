/*
 * Builds a config parameter map with a single upload_speed entry: a weighted average of the recent
 * upload speeds recorded for the current network type. It first loads the stored speed history and
 * resolves the network type if either is not yet known.
 */
package com.dalveren.sz.picuploadsdk.utils;

import android.content.Context;

import com.dalveren.sz.endpoint.endpointservice.network.NetWorkUtils;

import java.util.HashMap;
import java.util.List;

public final class EndpointConfigParams extends HashMap<String, Object> {
    public EndpointConfigParams() {
        super();

        if (!UploadSpeedStore.configLoaded) {
            UploadSpeedStore.loadUploadSpeedMap();
        }
        //获取network type
        if (UploadSpeedStore.networkType == -1) {
            Context appContext = UploadSpeedStore.appContext;
            if (appContext != null) {
                UploadSpeedStore.networkType = NetWorkUtils.getNetworkType(appContext);
            }
        }

        // Stays 0 when no samples exist for the current network type.
        int uploadSpeed = 0;
        HashMap<String, List<Integer>> uploadSpeedMap = UploadSpeedStore.uploadSpeedMap;
        synchronized (uploadSpeedMap) {
            List<Integer> list = uploadSpeedMap.get(String.valueOf(UploadSpeedStore.networkType));
            if (list != null && list.size() > 0) {
                //加权处理
                int sum = 0;
                float total = 0;
                float[] speedWeights = UploadSpeedStore.speedWeights;
                // Weights run newest first, and each term is truncated to int. When there are
                // fewer samples than weights, the last sample repeats: samples [100, 200] give 40
                // + 50 + 30 + 20 + 20 = 160.
                for (int i = 0; i < speedWeights.length; i++) {
                    if (i < list.size()) {
                        sum = list.get(i);
                    }
                    total = sum * speedWeights[i];
                    uploadSpeed += (int) total;
                }
            }
        }
        this.put("upload_speed", uploadSpeed);
        MmsLogger.info("EndpointInteractUtil", "addConfigParamSupplier, map = " + this);
    }
}
