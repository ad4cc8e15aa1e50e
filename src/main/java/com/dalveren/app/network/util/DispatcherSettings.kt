/*
 * Supplies thread limits for an OkHttp dispatcher. The values come from a remote JSON config
 * string, which is parsed once. A config value is used only when it is positive; otherwise the
 * mutable defaults of 64 threads and 5 per host apply.
 */
package com.dalveren.app.network.util

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonHelper
import com.dalveren.app.application.ShopeeApplication
import java.util.Objects

object DispatcherSettings {

    @JvmField var maxThreads = 64
    @JvmField var maxThreadsPerHost = 5

    data class DispatcherConfig(
        @SerializedName("okhttpDispatcherMaxThread")
        val okhttpDispatcherMaxThread: Int? = null,

        @SerializedName("okhttpDispatcherMaxThreadPerHost")
        val okhttpDispatcherMaxThreadPerHost: Int? = null,
    )

    @get:JvmName("configLazy")
    private val config by lazy {
        try {
            val app = ShopeeApplication.getInstance()
            val configStr = app?.appComponent?.miscUtil()?.getString(
                "spp_network-android",
                "okhttp_disptcher_config",
                ""
            )
            JsonHelper.fromJson(configStr, DispatcherConfig::class.java) ?: DispatcherConfig()
        } catch (e: Exception) {
            DispatcherConfig()
        }
    }

    fun getConfig(): DispatcherConfig {
        return config
    }

    fun getMaxThreads(): Int {
        var integer = getConfig().okhttpDispatcherMaxThread
        Objects.toString(getConfig())
        // For example, a config value of 0 or -3 returns maxThreads, while 32 returns 32.
        return if (integer == null || integer <= 0) {
            maxThreads
        } else {
            integer
        }
    }

    fun getMaxThreadsPerHost(): Int {
        var integer = getConfig().okhttpDispatcherMaxThreadPerHost
        Objects.toString(getConfig())
        return if (integer == null || integer <= 0) {
            maxThreadsPerHost
        } else {
            integer
        }
    }
}
