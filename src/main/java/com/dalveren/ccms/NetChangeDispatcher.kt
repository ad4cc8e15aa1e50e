/*
 * Passes fetcher change callbacks to the module's listeners, then to the global ones.
 */
package com.dalveren.ccms

import com.dalveren.ccms.net.ConfigFetcher

internal class NetChangeDispatcher(
    private val manager: CcmsManager,
) : ConfigFetcher.ConfigCallback {

    override fun onModuleChanged(moduleName: String, nodeKeyList: MutableList<String>) {
        manager.listeners[moduleName]?.forEach {
            // Unlike ModuleChangeDispatcher, an exception from a listener here stops the remaining
            // calls and propagates to the caller.
            it.onConfigUpdate(moduleName, nodeKeyList)
        }
        manager.globalListeners.forEach {
            it.onConfigUpdate(moduleName, nodeKeyList)
        }
    }
}
