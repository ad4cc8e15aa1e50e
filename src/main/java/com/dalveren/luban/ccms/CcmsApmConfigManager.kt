package com.dalveren.luban.ccms

import android.content.Context
import com.dalveren.luban.base.gson.GsonHelper
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.utils.app.AppInfoHolder
import com.dalveren.luban.toggle.ToggleFlags
import com.tencent.mmkv.MMKV

/**
 * Loads the monitor config into CcmsApmConfig and keeps copies of it. The crash part (the crash
 * monitors' sample rates) is saved per app key in SharedPreferences or MMKV, so that the crash
 * monitors can start with it before the remote config arrives; the whole config is cached in
 * [CacheHelper]'s store, so that the main monitors can start with the last one.
 */
object CcmsApmConfigManager {

    private const val TAG = "CcmsApmConfigManager"

    private const val SP_NAME = "apm_ccms"

    private const val CRASH_KEY = "crash_ccms_"

    private const val ALL_KEY = "all_ccms"

    /** Puts [ccms] in force. */
    @JvmStatic
    fun apply(ccms: CcmsDataClass) {
        CcmsApmConfig.commonConfig = ccms.commonConfig
        applyCrash(ccms.bugsnagMonitor)
        CcmsApmConfig.blockMonitor = ccms.blockMonitor
        CcmsApmConfig.looperMonitor = ccms.looperMonitor
        CcmsApmConfig.uiMonitor = ccms.uiMonitor
        CcmsApmConfig.clsMonitor = ccms.clsMonitor
        CcmsApmConfig.koomMonitor = ccms.koomMonitor
        CcmsApmConfig.pageExitMonitor = ccms.pageExitMonitor
        CcmsApmConfig.storageMonitor = ccms.storageMonitor
        CcmsApmConfig.networkMonitor = ccms.networkMonitor
        CcmsApmConfig.tcpNetworkMonitor = ccms.tcpNetworkMonitor
        CcmsApmConfig.imageMonitor = ccms.imageMonitor
        CcmsApmConfig.launch2Monitor = ccms.launch2Monitor
        CcmsApmConfig.setRnlagMonitor(ccms.rnLagMonitor)
        CcmsApmConfig.setLiteWindow(ccms.liteWindow)
    }

    private fun applyCrash(crash: CcmsApmConfig.BugsnagMonitor?) {
        if (crash != null) {
            CcmsApmConfig.bugsnagMonitor = crash
        }
    }

    private fun crashKey(appKey: String?) = CRASH_KEY + (appKey ?: "")

    /** Loads the crash part saved in SharedPreferences for the current app key. */
    @JvmStatic
    fun loadCrashCcms(context: Context) {
        val json = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            .getString(crashKey(currentAppKey()), null)
        applyCrash(GsonHelper.fromJson(json, CcmsApmConfig.BugsnagMonitor::class.java))
    }

    /** Loads the crash part saved in [mmkv] for the current app key. */
    @JvmStatic
    fun loadMmkvCrashCcms(mmkv: MMKV?) {
        val json = mmkv?.decodeString(crashKey(currentAppKey()), null)
        applyCrash(GsonHelper.fromJson(json, CcmsApmConfig.BugsnagMonitor::class.java))
    }

    /**
     * Loads the config that the host saved under ToggleFlags.ccmsKey in the cache store. Gives
     * false when there is none, so that the caller builds it instead.
     */
    @JvmStatic
    fun loadAllCcmsDecoupleParsing(): Boolean {
        val key = ToggleFlags.ccmsKey
        if (key.isEmpty()) return false
        val ccms = GsonHelper.fromJson(CacheHelper.ccmsStore()?.decodeString(key, null), CcmsDataClass::class.java)
            ?: return false
        apply(ccms)
        return true
    }

    /**
     * Builds the config with [generate], puts it in force and caches it; its crash part is saved
     * for [appKey] in MMKV when [mmkvMode], else in SharedPreferences.
     */
    @JvmStatic
    fun loadAllCcmsConfig(
        context: Context,
        generate: () -> CcmsDataClass,
        appKey: String?,
        mmkvMode: Boolean,
        mmkv: MMKV?
    ) {
        val ccms = generate()
        apply(ccms)
        cacheAll(ccms)
        applyConfig(mmkvMode, context, ccms, appKey, mmkv)
    }

    /** Saves the crash part of [ccms] for [appKey], in MMKV when [mmkvMode], else in SharedPreferences. */
    @JvmStatic
    fun applyConfig(mmkvMode: Boolean, context: Context, ccms: CcmsDataClass, appKey: String?, mmkv: MMKV?) {
        if (mmkvMode) {
            updateMmkvCrashCcmsConfig(ccms, appKey, mmkv)
        } else {
            updateCrashCcmsConfig(context, ccms, appKey)
        }
    }

    /** Puts the cached config in force; false when none is cached. */
    @JvmStatic
    fun loadCcmsInMain(): Boolean {
        return try {
            val ccms = GsonHelper.fromJson(CacheHelper.ccmsStore()?.decodeString(ALL_KEY, null), CcmsDataClass::class.java)
                ?: return false
            apply(ccms)
            true
        } catch (t: Throwable) {
            LLog.error(TAG, t, "load cached ccms failed")
            false
        }
    }

    @JvmStatic
    fun updateCrashCcmsConfig(context: Context, ccms: CcmsDataClass, appKey: String?) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
            .putString(crashKey(appKey), GsonHelper.toJson(ccms.bugsnagMonitor))
            .apply()
    }

    @JvmStatic
    fun updateMmkvCrashCcmsConfig(ccms: CcmsDataClass, appKey: String?, mmkv: MMKV?) {
        mmkv?.encode(crashKey(appKey), GsonHelper.toJson(ccms.bugsnagMonitor))
    }

    /** Puts an updated config in force and caches it for the next start. */
    @JvmStatic
    fun updateCcmsConfig(ccms: CcmsDataClass) {
        apply(ccms)
        cacheAll(ccms)
    }

    private fun cacheAll(ccms: CcmsDataClass) {
        try {
            CacheHelper.ccmsStore()?.encode(ALL_KEY, GsonHelper.toJson(ccms))
        } catch (t: Throwable) {
            LLog.error(TAG, t, "cache ccms failed")
        }
    }

    private fun currentAppKey(): String = AppInfoHolder.getAppKey()
}
