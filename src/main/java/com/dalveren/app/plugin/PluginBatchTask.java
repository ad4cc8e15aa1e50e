/*
 * Runs a batch of plugin ids in one of two modes. Mode 0 resolves each alias to a PluginConfig,
 * skipping aliases that are not found, and hands the list to lazy plugin initialisation. Any other
 * mode preloads React page bundles, one call per id, with a fresh ReactPreloadScheduler each time.
 * In that mode a null list, a missing React manager or component, or a missing push manager makes
 * the task do nothing.
 */
package com.dalveren.app.plugin;

import com.ixtefen.reactpush.v0.ReactPushManager;
import com.dalveren.app.react.ReactManager;
import com.dalveren.app.react.ReactPreloadConfig;
import com.dalveren.app.react.ReactPreloadScheduler;
import com.dalveren.app.react.dagger2.ReactAppComponent;

import java.util.ArrayList;
import java.util.List;

public final class PluginBatchTask implements Runnable {
    public final int mode;
    public final List pluginIds;

    public PluginBatchTask(List list, int i) {
        this.mode = i;
        this.pluginIds = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ReactPushManager reactPushManager;
        switch (this.mode) {
            case 0:
                Iterable pluginIds = this.pluginIds;
                PluginInitHelper pluginInitHelper = PluginInitHelper.INSTANCE;
                ArrayList<PluginConfig> arrayList = new ArrayList<>();
                for (String alias : (Iterable<String>) pluginIds) {
                    PluginConfig pluginByAlias = PluginManager.INSTANCE.getPluginByAlias(alias);
                    if (pluginByAlias != null) {
                        arrayList.add(pluginByAlias);
                    }
                }
                // Receives only the resolved configs, in the order of the given aliases.
                pluginInitHelper.initLazyPlugins(arrayList);
                return;
            default:
                List pluginIds2 = this.pluginIds;
                ReactPreloadConfig reactPreloadConfig = ReactPreloadConfig.instance;
                if (pluginIds2 != null) {
                    ReactManager reactManager = ReactManager.getInstance();
                    ReactAppComponent reactAppComponent = null;
                    if (reactManager != null) {
                        reactAppComponent = reactManager.appComponent;
                    }
                    for (String str : (List<String>) pluginIds2) {
                        // The push manager is fetched again for every id, so one that appears
                        // later in the loop is still used.
                        if (!(reactAppComponent == null || (reactPushManager = reactAppComponent.getReactPushManager()) == null)) {
                            ReactPreloadScheduler reactPreloadScheduler = new ReactPreloadScheduler(reactAppComponent);
                            reactPushManager.loadPageBundles(reactPreloadScheduler, str);
                        }
                    }
                    return;
                }
                return;
        }
    }
}
