/*
 * Supplies device, user and session values to the A/B test configuration interface. It reads them
 * from the constructor's context, user info and data store, and from app-wide singletons. Several
 * getters fall back to an empty string, zero or a partial map when a source is null or a call
 * fails. The login-state, locale and disk-size lookups have no such guard.
 */
package com.dalveren.app.abt

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.util.Base64
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.abt.base.AbtConfig
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.DataStore
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.app.react.modules.app.appmanager.AppManager
import com.dalveren.app.ui.auth2.spp.SppAuthManager
import com.dalveren.app.util.ProcessBitness
import com.dalveren.plugins.accountfacade.data.model.UserInfo

class AbtDeviceInfo constructor(
    val context: Context?,
    val userInfo: UserInfo?,
    val store: DataStore?
) : AbtConfig {
    /**
     * Returns the application's package name, or an empty string when the context is absent.
     */
    override fun getRegion(): String {
        return context?.applicationInfo?.packageName ?: ""
    }

    override fun getUserAgent(): String {
        return try {
            val ua = store?.getUserAgent() ?: ""
            if (ua.isNotEmpty()) {
                // The user agent is sent Base64-encoded on a single line (NO_WRAP), so "ab"
                // becomes "YWI=". An empty or failing lookup gives an empty string.
                Base64.encodeToString(ua.toByteArray(), Base64.NO_WRAP)
            } else {
                ""
            }
        } catch (e: java.lang.Exception) {
            ""
        }
    }

    override fun getVersionCode(): Int {
        // Encodes login state as 3 when logged in and 1 otherwise. It throws if the application
        // component has not been set.
        return if (ShopeeApplication.getInstance().appComponent!!.loginStore().isLoggedIn) 3 else 1
    }

    override fun getAppKey(): String {
        return AppManager.getAppKey() ?: ""
    }

    override fun getCustomerId(): Long? {
        // Returns the user's shop ID, or 0 when no user info was supplied.
        return if (userInfo != null) userInfo.shopId else 0L
    }

    override fun getExtras(): Map<String, String> {
        val extra: MutableMap<String, String> = mutableMapOf()
        try {
            // The first supported ABI is the device's preferred one. A failure is reported to the
            // non-fatal tracker, and the map comes back with whatever keys were already filled,
            // possibly none.
            extra["abi"] = Build.SUPPORTED_ABIS[0]
            extra["process"] = ProcessBitness.getBitness()
        } catch (e: Exception) {
            LuBanMgr.getNonFatalTracker().reportException(e)
        }
        return extra
    }

    override fun getExpireTime(): Long {
        return try {
            val activityManager = ShopeeApplication.getInstance()
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memInfo)
            // Returns total device RAM in bytes, or 0 after logging a failure.
            memInfo.totalMem
        } catch (e: Exception) {
            AppLogger.logException(e)
            0L
        }
    }

    override fun getEnvironment(): String {
        return store?.getEnvironment() ?: ""
    }

    override fun getSessionId(): String {
        return AppManager.getSessionId() ?: ""
    }

    override fun getTimestamp(): Long {
        val stat = StatFs(Environment.getDataDirectory().path)
        val blockSize = stat.blockSizeLong
        val totalBlocks = stat.blockCountLong
        // Returns the data partition's size in bytes: 4096-byte blocks × 1,000,000 blocks gives
        // 4,096,000,000. StatFs errors reach the caller.
        return blockSize * totalBlocks
    }

    public fun getLanguage2(): String {
        return ShopeeApplication
            .getInstance()
            .appComponent!!
            .localStore()
            .getLocale().language
    }

    public fun getDeviceModel(): String {
        return Build.MANUFACTURER + " " + Build.MODEL
    }

    public fun getOsVersion(): String {
        return Build.VERSION.RELEASE ?: ""
    }

    /**
     * Returns the login timestamp held by the auth manager singleton.
     */
    override fun userId(): Long? {
        return SppAuthManager.getInstance().loginTimestamp
    }

    /**
     * These three interface operations have no effect here.
     */
    override fun reset() {
    }

    override fun sync() {
    }

    override fun refresh() {
    }
}
