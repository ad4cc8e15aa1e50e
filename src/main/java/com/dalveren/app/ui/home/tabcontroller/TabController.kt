/*
 * Builds the home screen's bottom tabs as two lists: tabComponents holds keys and bar items, and
 * tabViews holds holders bound to the host activity. The constructor uses server-configured tabs
 * when remote config is allowed and the loaded config is valid. Otherwise it uses the default tabs
 * from the source list, and it also falls back to them if building the dynamic tabs throws.
 * Companion state (flags, tab keys, first model) is shared by all instances and rewritten by each
 * build. The static lookup functions read that state to map navbar keys and the entrance module.
 */
package com.dalveren.app.ui.home.tabcontroller

import com.ixtefen.android.uikit.tab.cell.BaseTabCell
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.spp.bottomtab.SppBottomTabManager
import com.dalveren.app.spp.bottomtab.model.AppNaviBarEntry
import com.dalveren.app.ui.base.BaseActivity
import com.dalveren.app.ui.home.native_home.NativeHomeDynamicRefresher
import com.dalveren.app.ui.home.tabcontroller.components.TabComponent
import com.dalveren.app.ui.home.tabcontroller.components.TabComponent2
import com.dalveren.app.ui.home.tabcontroller.components.error.ErrorTabHolder
import com.dalveren.app.ui.home.tabcontroller.components.empty.EmptyTabComponent
import com.dalveren.app.ui.home.tabcontroller.components.empty.EmptyTabHolder
import com.dalveren.app.ui.home.tabcontroller.components.native_home.NativeHomeTabComponent
import com.dalveren.app.ui.home.tabcontroller.components.native_home.NativeHomeTabHolder
import com.dalveren.app.ui.home.tabcontroller.components.notification.NotificationTabComponent
import com.dalveren.app.ui.home.tabcontroller.components.notification.NotificationTabHolder
import com.dalveren.app.ui.home.tabcontroller.components.rn.RnTabComponent
import com.dalveren.app.ui.home.tabcontroller.components.rn.RnTabComponent2
import com.dalveren.app.ui.home.tabcontroller.components.rn.RnTabContent
import com.dalveren.app.ui.home.tabcontroller.components.toTabComponent
import com.dalveren.app.ui.home.tabcontroller.components.toTabItem
import com.dalveren.app.ui.home.tabcontroller.components.web.WebTabComponent
import com.dalveren.app.ui.home.tabcontroller.components.web.WebTabContent
import com.dalveren.app.ui.home.tabcontroller.components.web.WebTabHolder
import com.dalveren.sdk.util.SdkUtil
import java.lang.ref.WeakReference

/**
 *
 * A TabController should support following functions:
 *
 * - provide a list of TabComponent
 * - can be used to update the tabs
 * - use WeakReference to hold the host
 *
 */

class TabController {
    /**
     * The activity is held weakly; if it is gone while tabs are built, no holders are created for
     * those entries.
     */
    private val hostRef: WeakReference<BaseActivity>
    private val tabSource: TabComponentList
    /**
     * getTabCell indexes this list with the same index that getTabComponent uses on tabComponents.
     */
    @Volatile var tabViews : ArrayList<TabComponent<*>> = arrayListOf()
    @Volatile var tabComponents: ArrayList<TabComponent2> = arrayListOf()

    constructor(hostRef: WeakReference<BaseActivity>, source: TabComponentList) {
        this.hostRef = hostRef;
        this.tabSource = source
        this.tabComponents = tabSource.tabs
        val dynamicBottomTabEnable = if (!SppBottomTabManager.isRemoteConfigAllowed) {
            SdkUtil.logWarnService(TAG, "[dynamicBottomTabEnabled] disabled. ccmsEnabled=false.")
            false
        } else {
            if (!SppBottomTabManager.configLoaded) {
                SdkUtil.logWarnService(TAG, "[dynamicBottomTabEnabled] disabled. inited=false. run loadBottomTabConfig again")
                // If config is not loaded yet, loading is started here, and the validity check
                // then runs on whatever bottomTabConfig holds afterward.
                SppBottomTabManager.loadConfig()
            }
            SppBottomTabManager.isValidConfig(SppBottomTabManager.bottomTabConfig)
        }

        if (dynamicBottomTabEnable) {
            SdkUtil.logDebugPrefixed(TAG, "- use dynamic tabs")
            // Any exception while building dynamic tabs, such as a redirectUrl shorter than three
            // characters, resets everything through useDefaultTabs.
            try {
                loadDynamicTabs(SppBottomTabManager.bottomTabConfig?.naviBarEntryList)
                // These flags are set only when loadDynamicTabs returns without throwing; from
                // then on getDefaultTabKey and toTabKey consult tabKeys.
                dynamicTabsEnabled = true
                customScanIcon = true
            } catch (e: Exception) {
                useDefaultTabs()
                SdkUtil.logErrorPrefixedThrowable(TAG, "- Exception! switch to default Tab", e)
            }
        } else {
            useDefaultTabs()
            SdkUtil.logDebugPrefixed(TAG, "- default Tab")
        }
    }

    private fun loadDynamicTabs(naviBarEntryList: List<AppNaviBarEntry>?) {

        // A null or empty list leaves both lists and the companion state as they were.
        if (naviBarEntryList.isNullOrEmpty()) {
            return
        }

        // Shared state is reset first, so keys from an earlier build do not survive into this one.
        tabViews.clear()
        firstTabModel = null
        tabKeys.clear()
        naviBarEntryList.forEach {

            hostRef.get()?.also { activity ->
                var model = it
                // With native home enabled, the first built entry is replaced by a type 3 "home"
                // entry, so index 0 becomes the native home holder whatever the server sent.
                if (firstTabModel == null && NativeHomeDynamicRefresher.nativeHomeEnabled) {
                    SdkUtil.logDebugPrefixed(TAG, "use native home.")
                    model = AppNaviBarEntry(
                        entryKey = "home",
                        redirectType = 3,
                    )
                }
                // native home code start
                val tc: TabComponent<*> = when (model.redirectType) {
                    // Type 1 is a web tab; its title comes from titleMap under the current locale
                    // key, or is empty when absent.
                    1-> {
                        val title = model.titleMap[ShopeeApplication.getInstance().appComponent!!.miscUtil().currentLocaleKey()] as String? ?: ""
                        val content = WebTabContent(title, model.redirectUrl)
                        WebTabHolder(activity, WebTabComponent(model.entryKey,content,model.toTabItem()))
                    }
                    2 -> {
                        var props = JsonObject()
                        props.addProperty("is_tab", true)
                        // The first three characters are dropped before the module path. Example:
                        // "rn/@a/b/HOME?x=1&y" gives module "@a/b/HOME" and props {is_tab:true,
                        // x:"1"}; "y" has no "=" and is skipped.
                        val url = model.redirectUrl.substring(3)
                        var bundle: JsonObject? = null
                        if (url.contains("?")) {
                            val params = url.substringAfter("?")
                            bundle = JsonObject()
                            params.split("&").forEach {
                                val pair = it.split("=")
                                // Pairs with no "=" or with more than one are skipped. Values are
                                // kept as strings and are not URL-decoded.
                                if (pair.size == 2) {
                                    bundle.addProperty(pair[0], pair[1])
                                }
                            }
                        }

                        bundle?.also { bnd ->
                            bnd.keySet().forEach {
                                // Query keys are copied into props, so a query key named is_tab
                                // replaces the boolean set above.
                                props.add(it, bnd[it])
                            }
                        }
                        val content = RnTabContent(url.substringBefore("?"), props.toString())
                        RnTabComponent(activity, RnTabComponent2(model.entryKey,content, model.toTabItem()))
                    }
                    3 -> {
                        val parsedKey = model.entryKey
                        when {
                            // specify spp native tab component
                            parsedKey == "notification" ->
                                NotificationTabHolder(activity,NotificationTabComponent())
                            parsedKey == "home" ->
                                NativeHomeTabHolder(activity,
                                    NativeHomeTabComponent("home")
                                )
                            // should not enter here, unknown key
                            else -> {
                                ErrorTabHolder(activity,model.toTabComponent())
                            }
                        }
                    }
                    else -> {
                        // Any other redirect type also gets an error holder rather than being
                        // skipped.
                        ErrorTabHolder(activity,model.toTabComponent())
                    }
                }
                // native home code end
                tabViews.add(tc)
                if (model.entryKey == "notification") {
                    notificationTabEnabled = true
                }
                // tabKeys is shared by all instances and is cleared before each dynamic load.
                tabKeys.add(model.entryKey)

                // firstTabModel is the first entry actually built, after any native home override;
                // getEntranceTabKey reads it.
                if (firstTabModel == null) {
                    firstTabModel = model
                }
            }
        }

        // Built from the configured entries. With native home enabled, index 0 keeps the configured
        // entry's bar item under the key "home", matching the native home holder in tabViews.
        tabComponents = naviBarEntryList
                .mapIndexed { i, entry ->
                    if (i == 0 && NativeHomeDynamicRefresher.nativeHomeEnabled) TabComponent2("home", entry.toTabItem()) else entry.toTabComponent()
                }
                .let { ArrayList(it) }
    }

    private fun useDefaultTabs() {
        // Every companion flag and key is reset, because they are shared and may still hold values
        // from a dynamic build.
        dynamicTabsEnabled = false
        customScanIcon = false
        notificationTabEnabled = false
        tabKeys.clear()
        firstTabModel = null
        tabComponents = tabSource.tabs
        tabViews.clear()
        // Each source component is paired with a holder by its runtime type; unrecognized types
        // get an error holder.
        tabComponents.forEach {
            hostRef.get()?.also { h ->
                tabViews.add(
                    when(it) {
                        is NativeHomeTabComponent -> NativeHomeTabHolder(h, it)
                        is RnTabComponent2 -> RnTabComponent(h, it)
                        is WebTabComponent -> WebTabHolder(h, it)
                        is NotificationTabComponent -> NotificationTabHolder(h, it)
                        is EmptyTabComponent -> EmptyTabHolder(h, it)
                        else -> ErrorTabHolder(h, it)
                    }
                )
                if (it.key == "notification")
                    notificationTabEnabled = true
            }
        }
    }

    /**
     * Returns the index of the tab with the given key, or -1 if the key is null, empty or absent.
     */
    fun indexOfTab(key: String?) : Int {
        // Keys are searched in tabComponents order, so with duplicate keys the first index wins.
        return if (key?.isNotEmpty() == true) {
            tabComponents.map { it.key }.indexOf(key)
        } else {
            -1
        }
    }

    /**
     * get tab cell
     */
    fun getTabCell(index: Int) : BaseTabCell? {
        // Out-of-range indices return null rather than throwing.
        return tabViews.getOrNull(index)?.cell
    }

    fun getTabComponent(index: Int): TabComponent2? {
        return tabComponents.getOrNull(index)
    }

    companion object {
        private const val TAG = "SppBottomTabManager"
        @JvmField var dynamicTabsEnabled = false
        @JvmField var notificationTabEnabled = false
        /** Whether the bar's scan entry brings its own icon (the server's tabs do). */
        @JvmField var customScanIcon = false
        /**
         * The order follows the built entries, so index 0 is the first tab's key.
         */
        private val tabKeys = mutableListOf<String>()
        private var firstTabModel : AppNaviBarEntry? = null

        /**
         * Example: dynamic tabs with keys [mall, me] give "mall"; default tabs, or an empty key
         * list, give "home".
         */
        fun getDefaultTabKey() : String {
            return if(dynamicTabsEnabled) {
                if (tabKeys.isNotEmpty())
                    tabKeys[0]
                else
                    "home"
            } else {
                "home"
            }
        }

        fun getEntranceTabKey() : String {
            return if(dynamicTabsEnabled) {
                // The module path of the RN content: redirectUrl without its "rn/" prefix and query.
                // With native home enabled, the first model is type 3, so this falls back to the
                // RN home entrance.
                firstTabModel?.takeIf {
                    it.redirectType == 2
                }?.redirectUrl?.substring(3)?.substringBefore("?") ?: "@shopee-rn/spp-entrance/HOME"
            } else {
                "@shopee-rn/spp-entrance/HOME"
            }
        }

        /**
         * Known navbar keys map to fixed tab keys. Any other key is kept only if it is a loaded
         * dynamic tab key; for example, "mall" stays "mall" when dynamically loaded and becomes
         * "home" otherwise.
         */
        fun toTabKey(navbarKey: String): String {
            return when (navbarKey) {
                "@shopee-rn/me/ME_PAGE", "ME" -> "me"
                "@shopee-rn/finance-circle/HOME", "FINANCE_CIRCLE" -> "finance_circle"
                "HISTORY" -> "history"
                "NOTIFICATIONS" -> "notification"
                "HOME_PAGE" -> "home"
                else -> if (dynamicTabsEnabled && tabKeys.contains(navbarKey)) navbarKey else "home"
            }
        }
    }
}
