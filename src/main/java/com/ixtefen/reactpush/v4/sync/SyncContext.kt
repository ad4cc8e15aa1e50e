/*
 * Groups the collaborators that SyncBundleTask reads. bundleConfig is a ConfigManager created once
 * per context over the same manifestStore.
 */
package com.ixtefen.reactpush.v4.sync

import com.ixtefen.reactpush.store.BundleStore
import com.ixtefen.reactpush.v1.load.BundleLoader
import com.ixtefen.reactpush.v3.data.BundleConfig
import com.ixtefen.reactpush.v4.config.ConfigManager
import com.ixtefen.reactpush.v4.download.PluginDownloader

class SyncContext(
    val pluginDownloader: PluginDownloader,
    val manifestStore: BundleStore,
    val reactBundleLoader: BundleLoader,
    val manifestConfig: BundleConfig
) {

    val bundleConfig = ConfigManager(manifestStore)

}
