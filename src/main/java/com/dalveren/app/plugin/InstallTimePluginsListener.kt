/*
 * Receives a module status response, keeps the modules whose status equals 1 and passes their
 * names to the dynamic-feature provider for initialization; a missing response body yields an
 * empty list.
 */
package com.dalveren.app.plugin

import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.dynamicfeatures.DynamicFeatureHolder
import com.dalveren.addon.dynamicfeatures.proto.DFModuleStatusListener
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetDFModuleStatusResponse

class InstallTimePluginsListener : DFModuleStatusListener {
    override fun onResult(result: BridgeResult2<DynamicFeaturesGetDFModuleStatusResponse>) {
        val installedPlugins = result.data?.modules.orEmpty().filter { it.status == 1 }
        DynamicFeatureHolder.provider.initDFModules(installedPlugins.map { it.moduleName }, null)
    }
}
