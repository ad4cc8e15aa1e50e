/*
 * Resolves boolean feature toggles by name. It looks first at the toggle manager's known names and
 * overrides, then at a JSON list stored in an MMKV file, then at the caller's default. The file is
 * read once, lazily, under double-checked locking, and the parsed list is indexed by name on first
 * lookup. Each resolved value is also recorded for the home page monitor when that monitor is
 * enabled.
 */
package com.dalveren.app.util

import android.text.TextUtils
import com.ixtefen.android.appkit.logging.AppLogger
import com.google.gson.reflect.TypeToken
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.MmkvPreferenceStore
import com.dalveren.app.domain.data.NotificationCategories
import com.dalveren.app.network.http.api.FeatureToggleApi
import com.dalveren.app.network.http.data.FeatureToggle
import com.dalveren.app.ui.home.native_home.monitor.MonitorState
import com.dalveren.app.util.toggle.ToggleManager
import com.dalveren.app.web.WebRegister
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.tencent.mmkv.MMKV

class FeatureToggleReader(
    private val toggleManager: ToggleManager,
    private val fileName: String,
    var callback: NetworkEventBus
) {
    /**
     * Volatile so the unlocked null check in loadToggles sees a store published by another thread;
     * non-null means the file has been read.
     */
    @Volatile
    private var store: MmkvPreferenceStore? = null

    private var user: UserInfo? = null

    private var api: FeatureToggleApi? = null

    /**
     * Name-to-value index built from toggles; it stays null until a lookup finds a non-empty list.
     */
    private var toggleMap: HashMap<String, Boolean?>? = null

    var toggles: List<FeatureToggle> =
        ArrayList<FeatureToggle>()
        private set

    fun loadToggles() {
        if (store == null) {
            synchronized(this) {
                // With an empty file name nothing is loaded and store stays null, so every call
                // takes the lock again.
                if (store == null && !TextUtils.isEmpty(fileName)) {
                    val context = ShopeeApplication.getInstance()
                    if (MMKV.getRootDir() == null) {
                        MMKV.initialize(context)
                    }
                    val preferenceStore = MmkvPreferenceStore(
                        MMKV.mmkvWithID(fileName)
                    )
                    val PRES_FEATURE_TOGGLES = "Data"
                    val detail = synchronized(preferenceStore) {
                        preferenceStore.mmkv.getString(PRES_FEATURE_TOGGLES, "")
                    }
                    // A missing or empty stored value parses as an empty list; malformed JSON is
                    // logged and also yields an empty list.
                    val json = if (TextUtils.isEmpty(detail)) "[]" else detail
                    val token = object : TypeToken<List<FeatureToggle>>() {}.type
                    try {
                        toggles = WebRegister.GSON.fromJson(json, token)
                    } catch (socketCrashLog: com.google.gson.JsonSyntaxException) {
                        toggles = ArrayList<FeatureToggle>()
                        AppLogger.logException(socketCrashLog)
                    }
                    // The store is set after parsing, so a bad stored value is parsed only once
                    // and never retried.
                    store = preferenceStore
                }
            }
        }
    }

    fun isEnabled(name: String?, defaultValue: Boolean?): Boolean {
        var v: Boolean? = null

        if (TextUtils.isEmpty(name)) {
            v = false
        } else {
            val fallback: Boolean = defaultValue ?: false
            val service = toggleManager.knownNames

            if (service.isEmpty()) {
                service.addAll(ToggleManager.DEFAULT_NAMES)
            }

            // A known name does not reach the file: its override wins, otherwise the fallback
            // applies. So v is null after this only if the override map holds null for the name.
            if (service.contains(name)) {
                toggleManager.ensureLoaded()

                v = if (toggleManager.overrides.containsKey(name)) {
                    toggleManager.overrides[name]
                } else {
                    fallback
                }
            }

            if (v == null) {
                loadToggles()
                // Once the index exists, a name absent from it gives null and falls through to the
                // default. Example: the file holds only a=true, and asking for b with default true
                // returns true.
                v = if (toggleMap != null) {
                    toggleMap?.get(name!!)
                } else if (!ListUtils.isNullOrEmpty(toggles)) {
                    cacheToggles(toggles)
                    val toggle: FeatureToggle? = toggles.firstOrNull { it.name == name }
                    if (toggle != null) NotificationCategories.isTrue(toggle.toggle) else null
                } else {
                    null
                }
            }

            if (v == null) {
                v = defaultValue ?: false
            }
        }

        // Record the resolved value for toggles that the home page monitor tracks
        val monitor = MonitorState.Holder.DEFAULT
        // The value is stored under the key that MonitorState.cache maps the name to, and only for
        // names with a non-null key.
        if (monitor.enabled) {
            val toggleKeys = MonitorState.cache
            if (toggleKeys.containsKey(name)) {
                val key = toggleKeys[name]
                if (key != null) {
                    monitor.values[key] = v
                }
            }
        }
        return v
    }

    /**
     * A later entry with the same name overwrites an earlier one. Passing null clears the index so
     * the next lookup rebuilds it from toggles.
     */
    fun cacheToggles(toggles: List<FeatureToggle>?) {
        if (toggles == null) {
            toggleMap = null
        } else {
            val map = HashMap<String, Boolean?>()
            for (toggle in toggles) {
                map[toggle.name] = toggle.toggle
            }
            toggleMap = map
        }
    }
}
