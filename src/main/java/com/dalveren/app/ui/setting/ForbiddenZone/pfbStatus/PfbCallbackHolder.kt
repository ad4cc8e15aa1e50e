package com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus

import android.app.Activity
import android.content.Intent
import com.dalveren.addon.pfbmanager.PfbDownloadListener
import com.dalveren.addon.pfbmanager.PfbObserver
import com.dalveren.app.application.ShopeeApplication

/**
 * The PFB manager's side in the app: holds the listener of the PFB download in progress, which the
 * status view tells how the bundle sync ended.
 */
object PfbCallbackHolder : PfbObserver {

    @JvmField
    @Volatile
    var callback: PfbDownloadListener? = null

    /**
     * Holds [listener] and opens the status page, which syncs the bundle and reports the outcome:
     * "reload" resets the bundle state at once (cache deleted), "select" after a short delay.
     * With no activity the listener gets an error at once.
     */
    override fun download(activity: Activity?, deleteCache: Boolean, listener: PfbDownloadListener) {
        if (activity == null) {
            listener.onError(IllegalStateException("no activity to show the PFB status page"))
            return
        }
        callback = listener
        activity.startActivity(
            Intent(activity, PfbStatusActivity::class.java)
                .putExtra("action", if (deleteCache) "reload" else "select")
        )
    }

    /** The user's setting store keeps the selected PFB's url, in place of the one before. */
    override fun setPfb(displayName: String?, baseUrl: String?) {
        val store = ShopeeApplication.getInstance().appComponent!!.settingStore()
        store.clearPfb()
        store.setPfbUrl(baseUrl)
    }
}
