/*
 * Returns SettingConfigStore.getInstance() on every call, typed as Any, creating no store itself.
 */
package com.dalveren.app.pluginbridge

import com.dalveren.app.data.store.SettingConfigStore

object SettingConfigStoreSupplier : () -> Any {
    override fun invoke(): Any {
        return SettingConfigStore.getInstance()
    }


}
