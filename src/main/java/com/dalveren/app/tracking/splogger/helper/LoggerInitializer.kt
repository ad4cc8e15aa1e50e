/*
 * Sets up the file logger at startup when the stored log setting turns it on. The object's init
 * block runs the first time the object is touched, so the default logger factory and the module
 * context are installed on LoggerManager before initLogger runs. initLogger flushes the log
 * service, builds a LoggerConfig from the stored settings or defaults, initialises LoggerManager
 * with it, and then logs the config it used.
 */
package com.dalveren.app.tracking.splogger.helper

import android.util.Log
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.setting.AptLogConfig
import com.dalveren.app.manager.SecretKeyManager
import com.dalveren.app.react.modules.app.appmanager.AppManager
import com.dalveren.app.tracking.splogger.entity.ANFData
import com.dalveren.app.web.WebRegister
import com.dalveren.core.context.BaseContext
import com.dalveren.logger.config.LoggerConfig
import com.dalveren.logger.factory.DefaultLoggerFactory
import com.dalveren.logger.manager.LoggerManager
import java.util.concurrent.TimeUnit

object LoggerInitializer {
    init {
        LoggerManager.setLoggerFactory(DefaultLoggerFactory())
        LoggerManager.getInstance().setContext(ShopeeApplication.getInstance().moduleContext)
    }

    /**
     * Lazy, so the setting is read once per process and later changes are not seen; a missing
     * application, component, store or config counts as disabled.
     */
    val enabled = lazy { ShopeeApplication.getInstance()?.appComponent?.settingConfigStore()?.aptLogConfig?.isEnabled ?: false }

    fun initLogger(q: ShopeeApplication, baseContext: BaseContext) {
        if (enabled.value) {
            // Flushes what the log service already holds before LoggerManager is initialised with
            // the new config.
            q.appComponent?.loggerAddon()?.logService?.flush()
            // Falls back to a default AptLogConfig so the size and time fields below can always be
            // read.
            val config = ShopeeApplication.getInstance().appComponent?.settingConfigStore()?.aptLogConfig ?: AptLogConfig()
            // Size settings are multiplied by 1024 (512 becomes 524288) and time settings are
            // paired with minutes. The ANF formatter wraps a Throwable's stack trace in ANFData
            // before turning it into JSON, and turns any other content straight into JSON. The key
            // comes through a lambda, so SecretKeyManager is only asked when the logger calls it.
            LoggerManager.getInstance().init(
                q, LoggerConfig(
                    baseContext, "sp_logs", config.fileSplitSizeThreshold * 1024, Pair(config.fileSplitTimeThreshold, TimeUnit.MINUTES),
                    Pair(config.fileCleanTimeThreshold, TimeUnit.MINUTES),
                    hashMapOf(
                        Pair("ANF") { content: Any? ->
                            if (content is Throwable) WebRegister.GSON.toJson(ANFData(Log.getStackTraceString(content))) else WebRegister.GSON.toJson(content)
                        }
                    ),
                    AppManager.getAppVersionName(),
                    Pair(config.fileUploadCoolDownTime, TimeUnit.MINUTES),
                    config.maxSizeForSingleEvent * 1024,
                    config.totalLogSizeThresholdWithCompression * 1024,
                    { SecretKeyManager(q).provideKey() },
                    false,
                    enabled.value,
                    true
                )
            )
            // Runs after init so this entry records the exact config that was applied.
            q.appComponent?.loggerAddon()?.logService?.log(ShopeeApplication.getInstance().moduleContext, "Init Logger", config)
        }
    }
}
