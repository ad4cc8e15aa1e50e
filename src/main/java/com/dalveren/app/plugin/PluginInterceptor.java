/*
 * Intercepts navigation routes that belong to a plugin. The path is matched to a PluginConfig
 * through the shared HELPER; with no match the result carries a null id. With a match, the
 * helper's downloadAndNavigate initialises the plugin if it is not ready yet, and the result
 * carries the plugin id. findPluginForPath first strips leading "/", "rn/" and "n/" once each, in
 * that order. It then takes the first registry plugin, in registry order, with a route that is a
 * prefix of that path. Otherwise it falls back to PluginManager's lookup by the unchanged path.
 * The helper is also shared by the SDK navigation interceptor.
 */
package com.dalveren.app.plugin;

import support.text.builder.StringBuilderFactory;

import android.app.Activity;

import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.navigator.interceptor.InterceptResult;
import com.dalveren.navigator.interceptor.RouteInterceptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public class PluginInterceptor implements RouteInterceptor {
    @NotNull
    public static final PluginInterceptionHelper HELPER = new PluginInterceptionHelper();

    @Override
    @NotNull
    public final InterceptResult intercept(@NotNull Activity activity, @NotNull NavigationPath navigationUtils, @NotNull Function1 function1) {
        SpLoggerHelper spLoggerHelper = SpLoggerHelper.INSTANCE;
        SpLoggerHelper.log$default(spLoggerHelper, StringBuilderFactory.create("[Shopee DFM] PluginInterceptionHelper.intercept path = ").append(navigationUtils.getPath()).toString(), null, 4);
        PluginManager pluginManager = PluginManager.INSTANCE;
        String str = navigationUtils.getPath();
        PluginRegistry pluginRegistry = PluginRegistry.INSTANCE;
        PluginInterceptionHelper pluginInterceptionHelper = HELPER;
        PluginConfig pluginConfig = pluginInterceptionHelper.findPluginForPath(str);
        if (pluginConfig == null) {
            return new InterceptResult(null);
        }
        SpLoggerHelper.log$default(spLoggerHelper, StringBuilderFactory.create("[Shopee DFM] PluginInterceptionHelper.intercept plugin match AppRL = ").append(pluginConfig.pluginId).toString(), null, 4);
        pluginInterceptionHelper.downloadAndNavigate(pluginConfig);
        SpLoggerHelper.log$default(spLoggerHelper, "[Shopee DFM] PluginInterceptionHelper.intercept handled = false", null, 4);
        return new InterceptResult(pluginConfig.pluginId);
    }

    @Override
    @NotNull
    public final void clearState() {
    }

    public static final class PluginInterceptionHelper {

        /**
         * Plugins without a dynamic feature config return here without being initialised;
         * otherwise initialisation happens once, guarded by isPluginInitialized.
         */
        public final void downloadAndNavigate(@NotNull PluginConfig plugin) {
            DynamicFeatureConfig dynamicFeatureConfig = plugin.dfConfig;
            if (dynamicFeatureConfig == null) {
                return;
            }
            PluginManager pluginManager = PluginManager.INSTANCE;
            PluginManager.emptyStringList.contains(plugin.pluginId);
            PluginRegistry pluginRegistry = PluginRegistry.INSTANCE;
            SpLoggerHelper.log$default(SpLoggerHelper.INSTANCE, "[Shopee DFM] PluginInterceptionHelper.downloadAndNavigate isDfEnabled = false trigger = " + dynamicFeatureConfig.trigger, null, 4);
            PluginInitHelper pluginInitHelper = PluginInitHelper.INSTANCE;
            if (!pluginInitHelper.isPluginInitialized(plugin)) {
                pluginInitHelper.initLazyPlugin(plugin);
            }
        }

        /**
         * Returns null for a null path; otherwise a route match or the fallback lookup, which may
         * also be null.
         */
        public final PluginConfig findPluginForPath(String path) {
            if (path == null) {
                return null;
            }
            // Normalize the path before matching it against each plugin's router list
            String normalizedPath = StringsKt.removePrefix(StringsKt.removePrefix(StringsKt.removePrefix(path, "/"), "rn/"), "n/");
            PluginRegistry pluginRegistry = PluginRegistry.INSTANCE;
            Iterable plugins = PluginRegistry.plugins;
            ArrayList routedPlugins = new ArrayList<>();
            for (Object candidate : plugins) {
                if (!((PluginConfig) candidate).routerList.isEmpty()) {
                    routedPlugins.add(candidate);
                }
            }
            for (PluginConfig pluginConfig : (ArrayList<PluginConfig>) routedPlugins) {
                List<String> routerList = pluginConfig.routerList;
                boolean matched = false;
                if (!(routerList instanceof Collection) || !routerList.isEmpty()) {
                    for (String route : routerList) {
                        // Case-sensitive prefix test, so "Shop" does not match "shop/detail", and
                        // an empty route string matches every path.
                        if (kotlin.text.StringsKt.startsWith(normalizedPath, route, false)) {
                            matched = true;
                            break;
                        }
                    }
                }
                if (matched) {
                    SpLoggerHelper.log$default(SpLoggerHelper.INSTANCE, StringBuilderFactory.create("[Shopee DFM] PluginInterceptionHelper getPluginMatchingAppRL ").append(pluginConfig.pluginId).toString(), null, 4);
                    return pluginConfig;
                }
            }
            // The fallback gets the original path, including any prefixes removed above.
            return PluginManager.INSTANCE.getPluginByPath(path);
        }
    }
}
