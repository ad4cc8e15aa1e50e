package com.dalveren.app.diskusagemanager.callback

import android.content.Context
import com.dalveren.app.data.store.setting.DiskUsageManagerConfig
import com.dalveren.app.diskusagemanager.DiskUsageManagerUtil
import com.dalveren.core.context.BaseContext
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.DiskUsageManagerImpl

/**
 * Registers cleanup callbacks with the app's disk usage manager, leaving out those the setting
 * config disables by name.
 */
class CleanupCallbackHelper(private val config: DiskUsageManagerConfig) {
    /**
     * With [registryOnly] the callbacks are only recorded for the cleanup passes; otherwise the
     * manager's warning scheduler gets them too.
     */
    fun registerCallbacks(
        context: Context,
        baseContext: BaseContext,
        callbacks: List<DiskUsageManager.DiskCleanUpCallback>,
        registryOnly: Boolean
    ) {
        val manager = DiskUsageManagerUtil.getOrCreateManager(baseContext) as DiskUsageManagerImpl
        for (callback in callbacks) {
            if (callback.name in config.disabledCleanupCallbacks) {
                continue
            }
            if (registryOnly) {
                manager.addCallbackToRegistry(context, callback)
            } else {
                manager.addCallback(context, callback)
            }
        }
    }
}
