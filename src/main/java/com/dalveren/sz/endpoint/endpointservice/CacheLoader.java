/*
 * Loads the stored endpoint configuration into memory when run on an executor. The stored string
 * goes to EndpointConfigManager first, and then its data object is parsed into MMSImgData. When
 * nothing is stored or any step fails, EndRetriverCache.parseDefault supplies the data instead.
 */
package com.dalveren.sz.endpoint.endpointservice;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalveren.monitor.trace.TraceLogger;
import com.dalveren.luban.common.utils.context.AppContextHolder;
import com.dalveren.sz.endpoint.endpointservice.manager.EndpointConfigManager;
import com.dalveren.sz.endpoint.endpointservice.model.EndRetriverCache;
import com.dalveren.sz.endpoint.endpointservice.model.MMSImgData;

import org.json.JSONObject;

public final class CacheLoader implements Runnable {

    @Override
    public final void run() {
        // Trace markers are written only when the task runs on the main thread.
        boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (onMainThread) {
            TraceLogger.begin("run", "com/dalveren/sz/endpoint/endpointservice/EndPointGetProvider$2",
                    "runnable");
        }
        MMSImgData imgData = null;
        try {
            Context context = AppContextHolder.context;
            Gson gson = new Gson();

            String data = "";
            try {
                // EndPointResponseCallback writes this key after a successful fetch. When the key
                // is absent or the read fails, an empty string is passed on.
                data = context.getSharedPreferences("sp_upload_sdk_strategy", 0).getString("sp_endpoint_config_strategy_key", "");
            } catch (Exception ignored) {
            }

            EndpointConfigManager.getInstance().updateConfigs(data, false);

            if (!TextUtils.isEmpty(data)) {
                JSONObject object = new JSONObject(data);
                // A string without a data object makes optJSONObject return null. The resulting
                // exception is caught, and the default is used.
                imgData = gson.fromJson(object.optJSONObject("data").toString(), MMSImgData.class);
            }
        } catch (Throwable e) {
            imgData = null;
        }

        if (imgData == null) {
            imgData = EndRetriverCache.parseDefault();
        }

        if (imgData != null) {
            androidx.appcompat.d.P();
            // ManagerFetchListener handles index -1 on its own branch, apart from network results,
            // which arrive with 1.
            EndRetriverCache.getInstance().updateMemoryData(-1, imgData);
        } else {
            androidx.appcompat.d.P();
            EndRetriverCache.getInstance().updateMemoryData(-1, null);
        }
        if (onMainThread) {
            TraceLogger.end("run", "com/dalveren/sz/endpoint/endpointservice/EndPointGetProvider$2",
                    "runnable");
        }
    }
}
