/*
 * Runs as a no-argument function that sends at most one force-upgrade check request at a time,
 * using the shared manager's isChecking flag as the guard.
 */
package com.dalveren.app.spp.upgrade

import com.dalveren.app.spp.upgrade.model.UpgradeInfo
import com.ixbevo.basesdk.network.NetworkClient
import com.ixbevo.network.gateway.api.GatewayRequest

public class ForceUpgradeCheckTask(private val dialogManager: UpgradeDialogManager) : Function0<Unit> {
    public override fun invoke() {
        // Locking on the manager makes testing and setting the flag one step, so two concurrent
        // calls cannot both send; this method never clears the flag, so while it stays true
        // further calls do nothing.
        synchronized(dialogManager) {
            if (!dialogManager.isChecking) {
                dialogManager.isChecking = true
                NetworkClient.getInstance().send(GatewayRequest.Builder<UpgradeInfo>().apply {
                    path = "/user/v1/app/force_upgrade/check"
                    method = "POST"
                    responseType = UpgradeInfo::class.java
                }.build(), UpgradeCheckCallback(dialogManager))
            }
        }
    }
}
