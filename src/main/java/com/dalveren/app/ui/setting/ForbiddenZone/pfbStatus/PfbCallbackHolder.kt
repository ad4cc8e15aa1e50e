package com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus

import com.dalveren.addon.pfbmanager.PfbDownloadListener
import com.dalveren.addon.pfbmanager.PfbObserver

/**
 * The PFB manager's side in the app: holds the listener of the PFB download in progress, which the
 * status view tells how the bundle sync ended.
 */
object PfbCallbackHolder : PfbObserver {

    @JvmField
    @Volatile
    var callback: PfbDownloadListener? = null
}
