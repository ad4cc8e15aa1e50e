package com.dalveren.app.react.modules.app.dynamicfeatures

import com.dalveren.addon.dynamicfeatures.proto.DynamicFeatureProgressListener
import com.ixtefen.reactpush.v4.download.PluginDownloader

/**
 * One React Native bundle download: its session id, bundles, progress listeners and the handle
 * that cancels it (null when there was nothing to download).
 */
internal class DynamicFeaturesRNBundleDownloadSession(
    val rnSessionId: Int,
    val bundleNames: List<String>,
    val listeners: ArrayList<DynamicFeatureProgressListener>,
    val pluginDownloadController: PluginDownloader.ListenerRegistration?,
)
