/*
 * Sets up the Cronet network stack once the feature flag allows it, and publishes its pieces
 * through ServiceRouter. init stores the plugin context, calls initializeCronet, then subscribes
 * to an SDK event that calls initializeCronet again. initializeCronet reads the flag and hands
 * runInitialization to a background executor. runInitialization fills the preference holder,
 * registers the component and its service, builds a CronetConfig from cached host rules, starts
 * Cronet and posts a completion event. cronetContext must be set before any registration runs, and
 * isInitialized stops later events from scheduling the work again.
 */
package com.dalveren.app.sdk.cronet

import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.asm.anr.threadpool.AsyncExecutor
import com.dalveren.base.BaseProvider
import com.dalveren.core.context.BaseContext
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.core.servicerouter.data.ServiceKey
import com.dalveren.core.servicerouter.data.ServiceMode
import com.dalveren.cronet.lib.utils.CronetPrefsHolder
import com.dalveren.cronet.service.CronetFeatureService
import com.dalveren.cronet.service.CronetService
import com.dalveren.lib.integrate.CronetComponent
import com.dalveren.lib.integrate.CronetComponentImpl
import com.dalveren.lib.integrate.config.CronetConfig
import com.dalveren.lib.integrate.config.HostConfig
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.event.SdkEventListener
import com.dalveren.sdk.event.SdkEvent
import org.json.JSONArray
import org.json.JSONObject

class CronetProvider : BaseProvider() {

    private var cronetComponent: CronetComponent? = null
    private var cronetService: CronetService? = null
    /**
     * Created lazily on first use inside runInitialization; app!! throws if init has not set app
     * by then.
     */
    private val spQuicHins by lazy {
        app!!.getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE)
    }

    private fun initService() {
        if (cronetComponent == null) {
            cronetComponent = CronetComponentImpl()
            AppLogger.info("$TAG initService register cronetComponent: $cronetComponent")
        }
        // Registration runs on every initService call, and the supplier returns whatever
        // cronetComponent holds when it is asked.
        ServiceRouter.register(
            getCronetContext(),
            ServiceKey(CronetComponent::class.java, ServiceMode.NO)
        ) { cronetComponent }

        if (cronetService == null) {
            try {
                // the service is only reachable through the component's private field
                val serviceField = cronetComponent?.javaClass?.getDeclaredField("cronetService")
                serviceField?.isAccessible = true
                // If the field does not exist or the cast fails, the exception is logged and
                // cronetService stays null, but it is still registered below.
                cronetService = serviceField?.get(cronetComponent) as CronetService?
                AppLogger.info("$TAG initService register cronetService: $cronetService")
            } catch (e: Exception) {
                AppLogger.error("$TAG initService register cronetService error: $e")
            }
        }
        ServiceRouter.register(
            getCronetContext(),
            ServiceKey(CronetService::class.java, ServiceMode.NO)
        ) { cronetService }
    }

    private val notifyDidInitializeCronet = object : SdkEventListener {
        override fun onEvent(event: SdkEvent?) {
            initializeCronet()
        }
    }

    @Volatile
    private var isInitialized = false
    private fun initializeCronet() {
        if (isInitialized) {
            return
        }
        // Only an explicit false from the feature service turns Cronet off; a missing service or a
        // thrown exception both count as enabled.
        val enabled = ServiceRouter.getService(CronetFeatureService::class.java)?.run {
            try {
                isEnabled("cronet_android")
            } catch (e: Exception) {
                true
            }
        } ?: true
        AppLogger.info("$TAG CronetProvider init called >>>\u3000$enabled")
        if (!enabled) {
            return
        }
        // The work runs on a background executor; isInitialized is set right after scheduling, so
        // a later event returns early even if that work has not finished.
        AsyncExecutor.execute { runInitialization(this@CronetProvider) }
        isInitialized = true
    }

    internal fun runInitialization(cronetProvider: CronetProvider) {
        cronetProvider.app?.let {
            // Each holder field is filled only while it is null, so a value set earlier is kept.
            if (CronetPrefsHolder.sharedPreferences == null) {
                CronetPrefsHolder.sharedPreferences =
                    it.getSharedPreferences("network_cronet_pref", Context.MODE_PRIVATE)
            }
            if (CronetPrefsHolder.editor == null) {
                CronetPrefsHolder.editor = CronetPrefsHolder.sharedPreferences?.edit()
            }
        }
        cronetProvider.initService()
        // Returns null if no rule JSON was ever cached, which leads to an empty host list.
        val ruleData = cronetProvider.spQuicHins.getString(CACHE_DATA_KEY, null)
        val cronetHostList = cronetProvider.parseHostConfigData(ruleData) ?: arrayListOf()
        val hostConfigs = if (cronetHostList.isEmpty()) { arrayListOf() }else{ ArrayList(cronetHostList) }
        // The size argument is 15 * 1024 * 1024 = 15,728,640.
        val cronetConfig = CronetConfig(
            hostConfigs,
            15 * 1024 * 1024L,
            4
        )
        ServiceRouter
            .register(
                getCronetContext(),
                ServiceKey(CronetConfig::class.java, ServiceMode.NO)
            ) {
                cronetConfig
            }
        // Throws if app is null here, even though the preference block above skips a null app.
        cronetProvider.cronetComponent?.initCronet(cronetProvider.app!!, cronetConfig)
        AppLogger.info("$TAG cronet init with cronetService: ${cronetProvider.cronetService} and configuration: ${cronetProvider.cronetService?.getCronetConfiguration()}")
        cronetProvider.notifyAppEvent()
    }

    /**
     * Returns null for empty input, for success not true, for a missing or false
     * alb_http3_global.enable, for a missing alb_http3, or on any exception. For
     * {"success":true,"result":{"alb_http3_global":{"enable":true},"alb_http3":{"a.example":["/x"],"b.example":[]}}}
     * it returns one HostConfig for a.example with paths ["/x"].
     */
    private fun parseHostConfigData(data: String?): ArrayList<HostConfig>? {
        try {
            if (data == null || TextUtils.isEmpty(data)) {
                return null
            }
            val rootJson = JSONObject(data)
            val success = rootJson.optBoolean("success")
            if (!success) {
                return null
            }
            val result = rootJson.optJSONObject("result")
            val httpIsEnable = result?.optJSONObject("alb_http3_global")?.optBoolean(
                "enable",
                false
            ) == true
            if (!httpIsEnable) {
                return null
            }
            val obj = result?.optJSONObject("alb_http3") ?: return null
            val iterator = obj.keys()
            val hostList = ArrayList<HostConfig>()

            while (iterator.hasNext()) {
                val key = iterator.next()
                // Values that are not JSON arrays become null and are skipped, just like empty
                // arrays.
                val valueArray = (obj[key] as? JSONArray)?.let { it }?.let { toArrayList(it) }
                if (!valueArray.isNullOrEmpty()) {
                    HostConfig(key, paths = valueArray).also { hostData ->
                        AppLogger.info("$TAG parseHostsData add host: $hostData")
                        hostList.add(hostData)
                    }
                }
            }
            return hostList
        } catch (exception: Exception) {
            AppLogger.info("$TAG parseHostsData exception: $exception")
            return null
        }
    }

    private fun toArrayList(array: JSONArray): ArrayList<String> {
        val arrayList = ArrayList<String>()
        val length = array.length()
        for (i in 0 until length) {
            arrayList.add(array.optString(i))
        }
        return arrayList
    }

    private fun notifyAppEvent() {
        ShopeeSdk.getInstance().post("notifyCronetInitFinisehed", SdkEvent())
    }

    override fun init(app: Application) {
        super.init(app)
        // The context must be stored before initializeCronet, because initService and
        // runInitialization call getCronetContext.
        cronetContext = pluginContext
        initializeCronet()
        // If the flag was off during init, isInitialized is still false, so this event checks the
        // flag again later.
        registerEmitObservers()
    }

    private fun registerEmitObservers() {
        ShopeeSdk.getInstance()
            .subscribe("notifyDidInitializeCronet", notifyDidInitializeCronet)
    }

    companion object {
        const val TAG = "[CronetProvider]"
        /**
         * getCronetContext throws UninitializedPropertyAccessException until init has assigned
         * this.
         */
        private lateinit var cronetContext: BaseContext
        private const val CACHE_FILE_NAME = "cronet_quic_whitelist"
        private const val CACHE_DATA_KEY = "quic_rule_json"

        @JvmStatic
        fun getCronetContext(): BaseContext {
            return cronetContext
        }

    }
}
