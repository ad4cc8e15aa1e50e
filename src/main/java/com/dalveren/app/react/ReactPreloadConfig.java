/*
 * Holds static preload settings, and posts a delayed batch-preload task on the main thread with a
 * module list and a delay read through ConfigManager, falling back to the caller's defaults.
 */
package com.dalveren.app.react;

import com.renreren.common.thread.MainThreadExecutor;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.plugin.PluginBatchTask;
import com.dalveren.app.util.ConfigManager;
import com.ixbevo.merge_common.utils.EnvUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ReactPreloadConfig {
    @NotNull
    public static final ReactPreloadConfig instance;
    @NotNull
    public static final ArrayList preloadModules;
    public static boolean preloadEnabled;
    @NotNull
    public static final List<String> defaultPreloadModules;

    static {
        ReactPreloadConfig reactPreloadConfig = new ReactPreloadConfig();
        instance = reactPreloadConfig;
        // Starts with one module, and the list is mutable so the region check below can append a
        // second.
        List list = kotlin.collections.CollectionsKt.mutableListOf(new String[]{"@shopee-rn/shopeepay/SHOPEEPAY_CAMERA"});
        if (EnvUtils.isIdRegion() || EnvUtils.isMyRegion()) {
            list.add("@shopee-rn/finance-circle/HOME");
        }
        preloadModules = (ArrayList) list;
        // An immutable two-entry list kept apart from preloadModules, with which it shares only
        // its second entry.
        defaultPreloadModules = kotlin.collections.CollectionsKt.listOf(new String[]{"@shopee-rn/spp-entrance/HOME", "@shopee-rn/shopeepay/SHOPEEPAY_CAMERA"});
        // Starts true; ReactPreloadScheduler.onPause clears it, so that scheduler's preload is
        // posted at most once.
        preloadEnabled = true;
    }

    public final void schedulePreload(String listKey, List<String> defaultModules, String delayKey, int defaultDelay) {
        ShopeeApplication shopeeApplication = ShopeeApplication.getInstance();
        AppUserComponent appUserComponent;
        ConfigManager configManager2;
        if (shopeeApplication != null && (appUserComponent = shopeeApplication.appComponent) != null) {
            configManager2 = appUserComponent.miscUtil();
        } else {
            configManager2 = null;
        }
        // Without a reachable config manager, modules stays null while the delay still falls back
        // to defaultDelay.
        List modules = configManager2 != null ? configManager2.getList("spp_performance-android", listKey, defaultModules) : null;
        int delay = configManager2 != null ? configManager2.getInt("spp_performance-android", delayKey, defaultDelay) : defaultDelay;
        // The delay is in milliseconds, as Handler.postDelayed expects.
        MainThreadExecutor.getMainHandler().postDelayed(new PluginBatchTask(modules, 1), delay);
    }
}
