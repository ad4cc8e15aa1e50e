/*
 * Navigation interceptor for SDK routes that reuses PluginInterceptor's path matching. On a match
 * it logs, then records the plugin id under "dfm_dependencies" in the route's JSON parameters,
 * creating an empty object when none is given. It then asks the shared helper to initialise the
 * plugin. A path with no matching plugin leaves everything untouched.
 */
package com.dalveren.app.plugin;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper;
import com.dalveren.sdk.modules.ui.navigator.interceptor.NavigationInterceptor;

import org.jetbrains.annotations.NotNull;

public final class ShopeeSdkNavInterceptor implements NavigationInterceptor {
    @NotNull
    public static final ShopeeSdkNavInterceptor SHARED = new ShopeeSdkNavInterceptor();

    @Override // com.dalveren.sdk.modules.ui.navigator.interceptor.NavigationInterceptor
    public final void intercept(@NotNull Activity activity, @NotNull String path, JsonObject rVar) {
        PluginManager pluginManager = PluginManager.INSTANCE;
        PluginRegistry pluginRegistry = PluginRegistry.INSTANCE;
        PluginInterceptor.PluginInterceptionHelper pluginInterceptionHelper = PluginInterceptor.HELPER;
        PluginConfig findPluginForPath = pluginInterceptionHelper.findPluginForPath(path);
        if (findPluginForPath != null) {
            SpLoggerHelper spLoggerHelper = SpLoggerHelper.INSTANCE;
            SpLoggerHelper.log$default(spLoggerHelper, "[Shopee DFM] ShopeeSDKNavInterceptor intercept path = " + path + " | pluginId = " + findPluginForPath.pluginId, null, 4);
            if (rVar == null) {
                // The new object exists only in this method; the caller's null argument stays
                // null.
                rVar = new JsonObject();
            }
            // Gson's addProperty replaces any value already stored under this key.
            rVar.addProperty("dfm_dependencies", findPluginForPath.pluginId);
            new RouteInvoker(path, rVar);
            pluginInterceptionHelper.downloadAndNavigate(findPluginForPath);
            SpLoggerHelper.log$default(spLoggerHelper, "[Shopee DFM] ShopeeSDKNavInterceptor handled = false", null, 4);
        }
    }
}
