/*
 * Builds a parameter map. On the first call, params persisted in shared preferences are merged
 * into the static cachedParams. Each call then copies that cache and adds fresh values that
 * ConfigLoadTask collects from the registered suppliers on a shared executor. The supplier list is
 * filled by ConfigListenerRegistry.
 */
package com.dalveren.sz.endpoint.endpointservice.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.d;
import androidx.core.util.Supplier;

import com.google.gson.GsonBuilder;
import com.dalveren.luban.common.utils.context.AppContextHolder;
import com.dalveren.sz.endpoint.endpointservice.utils.MapDeserializerAdapter;
import com.dalveren.sz.mmsendpointcommon.env.CommonExecutors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class EndpointConfigStore {
    public static volatile boolean initialized = false;
    public static final HashMap cachedParams = new HashMap();
    public static final Object lock = new Object();
    public static final ArrayList<Supplier<Map<String, Object>>> listeners = new ArrayList();

    @NonNull
    public static Map loadParams() {
        if (!initialized) {
            // Params persisted in shared preferences are merged in only once
            Map map = null;
            String saved;
            try {
                Context context = AppContextHolder.context;
                // A missing context or a preferences failure leaves saved null, which is treated
                // like an empty value, so parsing is skipped.
                saved = context != null ? context.getSharedPreferences("sp_upload_sdk_strategy", 0).getString("sp_endpoint_config_params_key", "") : null;
            } catch (Exception e) {
                saved = null;
            }
            d.P();
            if (!TextUtils.isEmpty(saved)) {
                try {
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    // Both token classes capture Map<String, Object>, so the adapter registered
                    // here handles the fromJson target below.
                    gsonBuilder.registerTypeAdapter(new MapTypeToken().getType(), new MapDeserializerAdapter());
                    Map parsed = (Map) gsonBuilder.create().fromJson(saved, new ConfigMapTypeToken().getType());
                    Objects.requireNonNull(parsed);
                    map = parsed;
                } catch (Throwable e) {
                    d.H();
                }
            }
            if (map != null) {
                Map map2 = cachedParams;
                synchronized (map2) {
                    // Entries already in cachedParams override persisted ones. For example, cached
                    // {a:1} and saved {a:2, b:3} leave both maps as {a:1, b:3}.
                    map.putAll(map2);
                    map2.putAll(map);
                }
            }
            initialized = true;
        }
        Map params;
        synchronized (cachedParams) {
            params = new HashMap(cachedParams);
        }
        HashMap extraParams = new HashMap(5);
        ConfigLoadTask configLoadTask = new ConfigLoadTask(extraParams);
        // Waits at most 10 seconds. On a timeout or a failure inside the task, the future is
        // cancelled and whatever the task already put into extraParams is still used.
        Future future = CommonExecutors.instance.executor.submit(configLoadTask);
        try {
            future.get(10000L, TimeUnit.MILLISECONDS);
        } catch (Throwable e) {
            future.cancel(true);
        }
        synchronized (lock) {
            extraParams.toString();
            d.P();
            // Supplier values are merged last, so they override cached or persisted values that
            // have the same key.
            params.putAll(extraParams);
        }
        params.toString();
        d.L();
        return params;
    }
}
