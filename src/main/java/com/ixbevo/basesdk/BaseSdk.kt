package com.ixbevo.basesdk

import android.content.Context
import com.ixbevo.basesdk.config.ModuleConfig
import com.ixbevo.basesdk.constant.AppType
import com.ixbevo.basesdk.model.ApplicationInfo
import com.ixbevo.basesdk.model.ConfigResponse
import com.ixbevo.basesdk.model.Region
import com.ixbevo.basesdk.module.ActivityNavigator
import com.ixbevo.basesdk.module.AppInfoProvider
import com.ixbevo.basesdk.module.ConfigProvider
import com.ixbevo.basesdk.module.CronetModule
import com.ixbevo.basesdk.module.JsBridge
import com.ixbevo.basesdk.module.ModuleLogger
import com.ixbevo.basesdk.module.UserInfoProvider
import com.ixbevo.basesdk.proxy.ProxyFactory
import com.ixbevo.basesdk.util.JsonUtil

/**
 * Entry point of the base SDK. The host sets [hostAppType] and registers its modules
 * ([AppInfoProvider], [ConfigProvider], ...) with [ProxyFactory]; SDK code reads them back here.
 */
class BaseSdk private constructor() {
    var context: Context? = null
    var isInitialized: Boolean = false

    fun hasContext(): Boolean = context != null

    /** Whether the SDK writes its own debug logs; read through [getEnv]. */
    var isLogEnabled: Boolean = false

    fun getRegion(): Region = getSdkInfoProvider().getCountry()

    fun getApplicationInfo(): ApplicationInfo = getSdkInfoProvider().getApplicationInfo()

    fun getLocale(): String = getSdkInfoProvider().getLanguage()

    /**
     * The SDK's grayscale switch as the host's remote config holds it: a JSON object
     * (code, msg, grayscaleStatus) under "<prefix>grayscale_config". Without a config module, or
     * with no usable entry, the defaults answer (switch on, "return default value").
     */
    fun getConfig(): ConfigResponse {
        val json = try {
            provider().getJsonConfig("${ModuleConfig.prefix}grayscale_config")
        } catch (e: IllegalStateException) {
            null
        }
        return JsonUtil.fromJson<ConfigResponse>(json?.toString(), ConfigResponse::class.java) ?: ConfigResponse()
    }

    companion object {
        private val sdk = BaseSdk()

        /** Type of the host application; set by the host before the SDK starts. */
        @JvmStatic
        var hostAppType: AppType = AppType.UNKNOWN

        @JvmStatic
        val appType: AppType
            get() = hostAppType

        @JvmStatic
        val currentAppType: AppType
            get() = hostAppType

        /** Logger of the host, as registered with [ProxyFactory]. */
        @JvmField
        val logger: Lazy<ModuleLogger> = lazy { ProxyFactory.create(ModuleLogger::class.java) }

        @get:JvmName("instanceOf")
        val instance: BaseSdk
            get() = sdk

        /** The SDK's own settings: region, application info, locale. */
        @JvmStatic
        val configSource: BaseSdk
            get() = sdk

        @JvmStatic
        fun getInstance(): BaseSdk = sdk

        @JvmStatic
        fun instance(): BaseSdk = sdk

        @JvmStatic
        fun getSdkConfig(): BaseSdk = sdk

        /** Runtime switches of the SDK, such as [isLogEnabled]. */
        @JvmStatic
        fun getEnv(): BaseSdk = sdk

        /** Remote config of the host, as registered with [ProxyFactory]. */
        @JvmStatic
        fun provider(): ConfigProvider = ProxyFactory.create(ConfigProvider::class.java)

        @JvmStatic
        fun getModuleConfigProvider(): ConfigProvider = provider()

        /** Host application info, as registered with [ProxyFactory]. */
        @JvmStatic
        fun infoProvider(): AppInfoProvider = ProxyFactory.create(AppInfoProvider::class.java)

        @JvmStatic
        fun getSdkInfoProvider(): AppInfoProvider = infoProvider()

        @JvmStatic
        fun getAppInfoModule(): AppInfoProvider = infoProvider()

        /** Handlers of events that pages report back, as the host registered with [ProxyFactory]. */
        @JvmStatic
        fun registry(): JsBridge = ProxyFactory.create(JsBridge::class.java)

        /** Page navigation of the host, as registered with [ProxyFactory]. */
        @JvmStatic
        fun navigator(): ActivityNavigator = ProxyFactory.create(ActivityNavigator::class.java)

        /** The signed-in user, as the host registered with [ProxyFactory]. */
        @JvmStatic
        fun getUserInfo(): UserInfoProvider = ProxyFactory.create(UserInfoProvider::class.java)

        /** Cronet integration of the host, as registered with [ProxyFactory]. */
        @JvmStatic
        val cronetModule: CronetModule
            get() = ProxyFactory.create(CronetModule::class.java)
    }
}
