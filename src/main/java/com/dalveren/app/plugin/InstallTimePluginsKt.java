/*
 * Builds the list of plugins to load at install time by filtering the registry in its own order.
 */
package com.dalveren.app.plugin;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class InstallTimePluginsKt {
    /** Plugins without a dynamic feature config, or whose trigger is INSTALL_TIME. */
    @NotNull
    public static final List<PluginConfig> installTimePlugins() {
        PluginRegistry pluginRegistry = PluginRegistry.INSTANCE;
        Iterable iterable = PluginRegistry.plugins;
        ArrayList<PluginConfig> arrayList = new ArrayList<>();
        for (Object candidate : iterable) {
            DynamicFeatureConfig dynamicFeatureConfig = ((PluginConfig) candidate).dfConfig;
            boolean include = false;
            if (dynamicFeatureConfig != null) {
                DownloadTrigger.ValueResolver valueResolver = DownloadTrigger.Companion;
                // Because of the resolver's fallback, an unrecognised trigger such as 5 also
                // counts as install time, while trigger 2 (ON_DEMAND) is excluded.
                if (valueResolver.fromValue(Integer.valueOf(dynamicFeatureConfig.trigger)) == DownloadTrigger.INSTALL_TIME) {
                    include = true;
                }
            } else {
                include = true;
            }
            if (include) {
                arrayList.add((PluginConfig) candidate);
            }
        }
        return arrayList;
    }
}
