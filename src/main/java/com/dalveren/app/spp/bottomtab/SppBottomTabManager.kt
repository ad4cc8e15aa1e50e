/*
 * Keeps the bottom tab configuration. loadConfig() reads a cached reply once from a per-login
 * key-value store, and updateConfig() posts BottomTabTask.UPDATE_CONFIG_TASK to the main handler
 * to fetch a new one. isValidConfig() checks a reply field by field and reports each problem to
 * FlowTracker. The volatile fields bottomTabConfig, configLoaded and updateTriggered are shared
 * across threads, and BottomTabTask reads the hash of bottomTabConfig for its request.
 */
package com.dalveren.app.spp.bottomtab

import android.os.Handler
import com.renreren.common.thread.MainThreadExecutor
import com.google.gson.Gson
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.app.spp.bottomtab.model.GetNaviBarEntryListReply
import com.dalveren.app.sdk.modules.ResolutionCache
import com.dalveren.app.ui.auth2.spp.SppAuthManager
import com.dalveren.core.datastore.DataStoreHolder
import com.dalveren.core.datastore.KeyValueStore
import com.dalveren.core.datastore.config.DataStoreConfig
import com.dalveren.sdk.util.JsonUtils
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.merge_common.utils.EnvUtils

object SppBottomTabManager {
    val handler: Handler = MainThreadExecutor.getMainHandler()

    @Volatile
    var bottomTabConfig: GetNaviBarEntryListReply? = null

    @Volatile
    var configLoaded = false

    @Volatile
    var updateTriggered = false

    /**
     * Assigned by loadConfig() once the store has been created.
     */
    var configStore: KeyValueStore? = null

    /**
     * Treats an unset flag as false.
     */
    val isRemoteConfigAllowed: Boolean
        get() = remoteConfigAllowed.orDefault()

    private fun Boolean?.orDefault(): Boolean {
        return this ?: false
    }

    var remoteConfigAllowed: Boolean? = null
        get() {
            // Computed on first read and then cached. The default is true when
            // EnvUtils.isIdRegion() or isMyRegion() is true, and the allow_remote_tab_config value
            // overrides that default. Assigning null forces a recompute on the next read.
            if (field == null) {
                val defaultValue = if (EnvUtils.isIdRegion() || EnvUtils.isMyRegion()) {
                    true
                } else {
                    false
                }
                field = ShopeeApplication.getInstance().appComponent!!.miscUtil().getBoolean("spp_app_config", "allow_remote_tab_config", defaultValue)
            }
            return field
        }

    fun getConfigKey(): String {
        // The key includes the login timestamp, so each login reads its own store; a timestamp of
        // 42 gives SppBottomTab_42_live.
        return "SppBottomTab_${SppAuthManager.getInstance().loginTimestamp}_live"
    }

    fun isValidConfig(naviBarEntryListReply: GetNaviBarEntryListReply?): Boolean {
        // A null reply fails without any report.
        if (naviBarEntryListReply == null) {
            return false
        }
        if (naviBarEntryListReply?.hashString.isNullOrBlank()
            || naviBarEntryListReply?.naviBarEntryList.isNullOrEmpty()
        ) {
            // Each missing top-level field is reported separately before the method returns false.
            if (naviBarEntryListReply?.hashString.isNullOrBlank()) {
                reportInvalidTab("hash_string_invalid")
            }
            if (naviBarEntryListReply?.naviBarEntryList.isNullOrEmpty()) {
                reportInvalidTab("navi_bar_entry_list_invalid")
            }
            SdkUtil.logInfoService(
                "SppBottomTabManager",
                "[Not valid config] Necessary field(hash_string/navi_bar_Entry_list) must not blank."
            )
            return false
        }
        // Checks entries in order and returns false at the first invalid one, so later entries are
        // never checked. A redirectType of 0 counts as invalid.
        naviBarEntryListReply?.naviBarEntryList?.forEach {
            if (it.entryKey.isNullOrBlank()
                || it.redirectUrl.isNullOrBlank()
                || it.titleMap.isNullOrEmpty()
                || it.selectedIcon.isNullOrBlank()
                || it.unselectedIcon.isNullOrBlank()
                || it.redirectType.let { type -> type == 0 }
            ) {
                SdkUtil.logWarnService(
                    "SppBottomTabManager",
                    "[Not valid config] Necessary field(title/icon/url) must not a blank string."
                )
                if (it.entryKey.isNullOrBlank()) {
                    reportInvalidTab("entry_key_invalid")
                }
                if (it.redirectUrl.isNullOrBlank()) {
                    reportInvalidTab("redirect_url_invalid")
                }
                if (it.titleMap == null || it.titleMap!!.isEmpty()) {
                    reportInvalidTab("title_map_invalid")
                }
                if (it.selectedIcon.isNullOrBlank()) {
                    reportInvalidTab("selected_icon_invalid")
                }
                if (it.unselectedIcon.isNullOrBlank()) {
                    reportInvalidTab("unselected_icon_invalid")
                }
                if (it.redirectType == 0) {
                    reportInvalidTab("redirect_type_invalid")
                }
                return false
            }
            it.titleMap?.forEach { e ->
                if (e.value.isNullOrBlank()) {
                    SdkUtil.logWarnService(
                        "SppBottomTabManager",
                        "[Not valid config] Necessary field(title_map[local]) must not a blank string."
                    )
                    reportInvalidTab("title_map_invalid")
                    // forEach is inline, so this return exits isValidConfig itself and not just
                    // the lambda.
                    return false
                }
            }
        }
        return true
    }

    fun reportInvalidTab(errorMsg: String) {
        FlowTracker.recordNavigationError(errorMsg, "invalid_tab_response")
    }

    @Synchronized
    fun loadConfig() {
        // @Synchronized and this flag make the load run at most once. A throw before configLoaded
        // is set, such as from an uninitialised DataStoreHolder.factory, leaves the load open to a
        // retry.
        if (configLoaded) {
            SdkUtil.logInfoService("SppBottomTabManager", "[loadBottomTabConfig] already init, return.")
            return
        }
        SdkUtil.logDebugService("SppBottomTabManager", "[loadBottomTabConfig] start.")
        val baseContext = ShopeeApplication.getInstance().moduleContext
        val configKey = getConfigKey()
        val store = (DataStoreHolder.factory
            ?: throw Exception("need to initialize first")).create(
            baseContext,
            DataStoreConfig(configKey, 1, null, null)
        )!!
        configStore = store

        // The cached config is dropped until key_clear_cache has been stored as false
        if (store.getBoolean("key_clear_cache", true)) {
            store.remove("key_config")
        }
        store.registerCallback<Boolean>("key_clear_cache", ResolutionCache(false))

        // A null or malformed string leaves bottomTabConfig null, because Gson returns null for
        // null input and the inner try catches parse errors.
        val configString = store.getString("key_config")
        SdkUtil.logInfoService("SppBottomTabManager", "[loadBottomTabConfig], configStr=$configString")
        try {
            val gson: Gson = JsonUtils.gson
            bottomTabConfig = try {
                gson.fromJson(configString, GetNaviBarEntryListReply::class.java)
            } catch (ignore: Exception) {
                null
            }
            SdkUtil.logInfoService("SppBottomTabManager", "[loadBottomTabConfig], bottomTabConfig=$bottomTabConfig")
        } catch (e: Exception) {
            SdkUtil.logErrorServiceWithThrowable("SppBottomTabManager", "[loadBottomTabConfig] exception.", e)
        }
        SdkUtil.logDebugService("SppBottomTabManager", "[loadBottomTabConfig] end.")
        // Set even when parsing failed, so a bad cache is not read again.
        configLoaded = true
    }


    fun updateConfig() {
        // Nothing is posted when remote tab config is not allowed.
        if (!isRemoteConfigAllowed) {
            SdkUtil.logInfoService("SppBottomTabManager", "updateBottomTabConfig returned, ccmsToggleOn=false")
            return
        }
        // Posts the fetch only while updateTriggered is still false. A call made while logged out
        // sets no flag, so a later call after login can still post.
        if (!updateTriggered && SppAuthManager.getInstance().isLoggedIn()) {
            handler.post(BottomTabTask.UPDATE_CONFIG_TASK)
            updateTriggered = true
        } else {
            SdkUtil.logDebugService(
                "SppBottomTabManager",
                "updateBottomTabConfig returned, updateTriggered=true or hasLoginStatus=false."
            )
        }
    }
}
