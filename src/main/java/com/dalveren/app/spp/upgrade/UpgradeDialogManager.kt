/*
 * Holds the flags for a running upgrade check and a shown prompt, and opens the force-upgrade
 * dialog over an activity.
 */
package com.dalveren.app.spp.upgrade

import android.app.Activity
import com.dalveren.app.spp.upgrade.model.UpgradeInfo

public class UpgradeDialogManager {
    @JvmField public var isChecking: Boolean = false
    @JvmField public var isDialogShown: Boolean = false

    public constructor()

    public fun showDialog(activity: Activity, upgradeInfo: UpgradeInfo) {
        // A finishing or destroyed activity gets no dialog, and isDialogShown is left unchanged.
        if (activity.isFinishing || activity.isDestroyed) {
        } else {
            isDialogShown = true
            // isMandatory becomes shouldHideCancel, and back presses and outside touches cannot
            // close the dialog.
            ForceUpgradeDialog(activity, upgradeInfo.content, upgradeInfo.isMandatory).apply {
                setOwnerActivity(activity)
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                setOnDismissListener(UpgradeDismissListener(this@UpgradeDialogManager))
            }.show()
        }
    }

    public companion object {
        /**
         * Created on first access; Kotlin's lazy is synchronized by default, so all threads share
         * one instance.
         */
        public val lazyInstance: UpgradeDialogManager by lazy { UpgradeDialogManager() }
    }
}
