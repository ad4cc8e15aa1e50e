/*
 * A Runnable that asks the manager's ConfigFetcher to refresh, using a new NetChangeDispatcher for
 * each run.
 */
package com.dalveren.ccms

import com.dalveren.ccms.util.CcmsLogger

internal class RefreshTask(private val manager: CcmsManager, private val forceRefresh: Boolean) : Runnable {
    override fun run() {
        try {
            // Does nothing while configFetcher is null, for example when v2 was on at
            // construction. Exceptions are logged.
            manager.configFetcher?.refresh(NetChangeDispatcher(manager), forceRefresh)
        } catch (e: Exception) {
            CcmsLogger.error("internal", e)
        }
    }
}
