/*
 * Assembles a new TrackingMeta on each call from the app version, fingerprint, advertising id,
 * current user and stored tracking values, mapping the manifest's install source to a channel id.
 */
package com.dalveren.app.application

import android.content.pm.PackageManager
import com.dalveren.app.data.store.PrefStores
import com.dalveren.app.react.modules.app.appmanager.AppManager
import com.dalveren.app.util.diff.RegionApiHolder
import com.dalveren.app.util.diff.SpaAuthBridge
import com.dalveren.shopeetracker.bimodel.TrackingCookie
import com.dalveren.shopeetracker.bimodel.TrackingMeta

object TrackingMetaProvider : () -> TrackingMeta {
    override fun invoke(): TrackingMeta {
        val meta = TrackingMeta()
        // Every ".0" becomes ".", so "2.05.1" becomes "2.5.1".
        meta.app_version = AppManager.getAppVersionName().replace(".0", ".")
        meta.locale = "TH"
        meta.finger_print = AppManager.fingerPrint()
        // The !! throws NullPointerException if dataComponent is not yet set.
        meta.advertising_id = ShopeeApplication.getInstance().dataComponent!!.localStore().advertisingId
        val userId: Long = (RegionApiHolder.getApi() as SpaAuthBridge).getUserId()
        meta.appId = 3
        // An unknown or empty source name has no map entry, so the channel falls back to 0.
        meta.install_channel = ChannelIdMap.channelIds[installSourceName()] ?: 0
        val cookie = TrackingCookie()
        // A user id of 0 is treated as no signed-in user and leaves SPC_U null.
        cookie.SPC_U = if (userId != 0L) userId.toString() else null
        cookie.SPC_F = meta.finger_print
        // The cast throws ClassCastException if the pref holds something other than a String.
        cookie.SPC_T_ID = PrefStores.getInstance().trackingIdPref().get("") as String
        cookie.SPC_T_IV = PrefStores.getInstance().trackingIvPref().get("") as String
        meta.cookies = cookie
        return meta
    }

    /**
     * Returns an empty string when the metadata bundle or the key is missing, and also when any
     * exception is thrown.
     */
    private fun installSourceName(): String {
        return try {
            val app = ShopeeApplication.getInstance()
            val applicationInfo =
                app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
            if (applicationInfo?.metaData != null) {
                applicationInfo.metaData.getString("INSTALL_SOURCE_NAME") ?: ""
            } else {
                ""
            }
        } catch (ignored: Exception) {
            ""
        }
    }
}
