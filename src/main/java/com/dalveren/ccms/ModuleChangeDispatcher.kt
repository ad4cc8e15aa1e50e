/*
 * Passes a session-store module change to that module's listeners and then to globalListeners,
 * each in list order.
 */
package com.dalveren.ccms

import com.dalveren.ccms.storage.CcmsSessionStorage
import com.dalveren.ccms.util.CcmsLogger

internal class ModuleChangeDispatcher(
    private val manager: CcmsManager,
) : CcmsSessionStorage.ModuleChangeListener {

    override fun onModuleChanged(modulekey: String, nodeKeys: MutableList<String>) {
        manager.listeners[modulekey]?.forEach { l ->
            try {
                l.onConfigUpdate(modulekey, nodeKeys)
            } catch (e: Exception) {
                CcmsLogger.error("internal", e)
            }
        }

        manager.globalListeners.forEach {
            try {
                it.onConfigUpdate(modulekey, nodeKeys)
            } catch (e: Exception) {
                CcmsLogger.error("internal", e)
            }
        }
    }
}
