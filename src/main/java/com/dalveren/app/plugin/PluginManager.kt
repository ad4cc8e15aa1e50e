/*
 * Indexes the registered plugin configs by id, by web bridge name and by module name, and answers
 * lookups from those maps. Loading the object also installs a new dynamic-feature provider.
 * initOnce starts background setup at most once, and registerViewManagers adds React view managers
 * to the live UI manager registry by reflection.
 */
package com.dalveren.app.plugin

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.UIManagerHelper
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.ViewManager
import com.facebook.react.uimanager.common.UIManagerType
import com.google.gson.reflect.TypeToken
import com.dalveren.addon.dynamicfeatures.DynamicFeatureHolder
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.asm.anr.threadpool.AsyncExecutor
import com.dalveren.app.dynamic.wrapper.WrapperRunnable
import com.dalveren.app.react.ReactManager
import com.dalveren.app.react.modules.app.dynamicfeatures.DynamicFeaturesProviderV2
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper
import com.dalveren.app.util.featuretoggle.FeatureToggle2
import com.ixbevo.basesdk.util.JsonUtil
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * PluginManager — 中心化路由管理 + 安装时机决策
 *
 * 数据源: PluginRegistry
 */
object PluginManager : PluginInterceptor() {

    @JvmField val pluginsById       = hashMapOf<String, PluginConfig>()
    private val pluginsByAlias    = hashMapOf<String, PluginConfig>()
    private val pluginsByFileName = hashMapOf<String, PluginConfig>()
    private val aliasMap          = hashMapOf<String, String>()
    private val idMap             = hashMapOf<String, String>()

    /**
     * A later plugin with the same id, bridge name or module name overwrites the earlier entry, so
     * each key maps to the last registered config.
     */
    init {
        PluginRegistry.plugins.forEach { p ->
            pluginsById[p.pluginId] = p
            p.webBridges.forEach    { pluginsByFileName[it] = p }
            p.dfConfig?.let         { pluginsByAlias[it.moduleName] = p }
        }

        val appContext = ShopeeApplication.getInstance()
        // The installer name can be null, for example for a sideloaded install, and is passed on
        // as is.
        val installerPkg = appContext.packageManager.getInstallerPackageName(appContext.packageName)
        DynamicFeatureHolder.provider = DynamicFeaturesProviderV2(
            appContext,
            installerPkg
        )
        SpLoggerHelper.log("[Shopee DFM] PluginManager init | Store = huawei | isDfEnabled = false", null)
    }

    private val pendingPlugins                  = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())

    var webViewFixed = false

    private val defaultInstallPlugins = listOf("dfpluginseabank")

    fun getInstallTimePlugins(): List<String> {
        val prefKey = "dynamic_features_install_time_plugins_without_start_init"
        val json = ShopeeApplication.getInstance().appComponent!!.miscUtil().getString("spp_platform-android", prefKey, null)
        // A missing preference and a JSON value that parses to null both fall back to
        // defaultInstallPlugins; appComponent must be non-null or the call throws.
        return json?.let { JsonUtil.fromJson(it, object : TypeToken<List<String>>() {}.type) as List<String>? } ?: defaultInstallPlugins
    }

    fun getPluginByAlias(alias: String): PluginConfig? = pluginsByAlias[alias]

    fun getPluginByPath(path: String): PluginConfig? = pluginsByFileName[path]

    /**
     * The regex must match the whole id, so a pattern chat.* matches chatbot but bot does not;
     * when several patterns match, the winner depends on HashMap iteration order.
     */
    fun findPluginByPattern(id: String): PluginConfig? = pluginsById.values.firstOrNull { p -> val regex = p.routerRegex; regex != null && Regex(regex).matches(id) }

    fun fixDfWebView(activity: android.app.Activity, pluginId: String) {
        // Only ids listed in chatbotPlugins get through, and nothing is posted once webViewFixed
        // is true; the runnable runs later on the main thread.
        if (webViewFixed || pluginId !in chatbotPlugins) return
        SpLoggerHelper.log("[Shopee DFM] PluginManager.fixDfWebView pluginId = $pluginId", null)
        Handler(Looper.getMainLooper()).post(WrapperRunnable(activity, 1))
    }

    /**
     * Ids without a registered config or without dfConfig pass through unchanged, so the output
     * keeps the input's length and order; resolveIds maps the other way.
     */
    fun resolveAliases(ids: List<String>) = ids.map { pluginsById[it]?.dfConfig?.moduleName ?: it }

    fun resolveIds(ids: List<String>) = ids.map { pluginsByAlias[it]?.pluginId ?: it }

    private val initStarted = AtomicBoolean(false)

    fun initOnce() {
        // compareAndSet lets only the first caller past, even under concurrent calls, so a second
        // call never restarts the work.
        if (!initStarted.compareAndSet(false, true)) return

        // Referencing the object forces its initialization on this thread before the async action
        // runs.
        PluginInitHelper
        AsyncExecutor.execute(PluginAction(0))
    }

    @JvmField val fixWebViewDone = AtomicBoolean(false)

    private val featureToggleLazy: Boolean by lazy {
        runCatching { FeatureToggle2.isEnabledOrDefault("android_install_shell_modules", false) }
            .getOrDefault(false)
    }

    private val prefsLazy by lazy { ShopeeApplication.openPreferences("plugin_manager_pref") }

    private val falseLazy by lazy { false }

    @Synchronized
    fun registerViewManagers(reactContext: ReactContext, viewManagers: List<ViewManager<*, *>>) {
        // Prefers the current React context of the shared instance manager and falls back to the
        // given one; the cast yields null for anything that is not a UIManagerModule.
        val uiManagerModule = UIManagerHelper.getUIManager(
            ReactManager.getInstance()
                .appComponent
                .reactInstanceManagerProvider.get()
                .currentReactContext ?: reactContext,
            UIManagerType.DEFAULT
        ) as? UIManagerModule
        val viewManagerRegistry = uiManagerModule?.viewManagerRegistry_DO_NOT_USE

        // The served registry has no put, so the managers go into its map by reflection.
        @Suppress("UNCHECKED_CAST")
        val registered = viewManagerRegistry?.let { registry ->
            val field = registry.javaClass.getDeclaredField("mViewManagers")
            field.isAccessible = true
            field.get(registry) as MutableMap<String, ViewManager<*, *>>?
        }
        // A manager whose name is already present replaces the old one; if any lookup above gave
        // null, nothing is registered.
        viewManagers.forEach { registered?.put(it.name, it) }
    }

    @JvmField val emptyStringList = emptyList<String>()

    val emptyStringMap = emptyMap<String, String>()

    val chatbotPlugins = listOf("chatbot")

    private val cronetPlugins = listOf("dfplugincronet")

    val emptyPluginList = emptyList<String>()
}
