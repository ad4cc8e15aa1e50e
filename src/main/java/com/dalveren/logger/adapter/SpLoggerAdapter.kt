/*
 * Connects the LoggerAdapter contract to SpLogger and the AptLogModuleApi service. init must
 * succeed before anything is written, because isLoggable also checks initialized, while upload and
 * handleUploadTask do not check it. log takes only share2File entries and routes them by whether a
 * throwable is given and which callback type appears in args. LoggerConfig durations become
 * millisecond values in the SpLogger config.
 */
package com.dalveren.logger.adapter

import android.app.Application
import android.util.Log
import com.dalveren.addon.logger.LogService
import com.dalveren.core.context.BaseContext
import com.dalveren.logger.config.LoggerConfig
import com.dalveren.logger.uploader.AptLogRequest
import com.dalveren.logger.uploader.UploadErrorCallback
import com.dalveren.logger.uploader.UploadListener
import com.dalveren.luban.api.aptlog.AptLogCallback
import com.dalveren.luban.api.aptlog.AptLogModuleApi
import com.dalveren.luban.api.aptlog.AptLogTask
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.splogger.SpLogger
import com.dalveren.splogger.data.LogConfig
import com.dalveren.splogger.formatter.Formatter
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Sends log writes and uploads to SpLogger, and AptLog tasks to the AptLogModuleApi service.
 */
internal class SpLoggerAdapter : LoggerAdapter {

    /**
     * Becomes DEBUG only through resetLevel.
     */
    private var minLevel: Int = Log.INFO
    /**
     * Copied into SpLogger.enabled during init.
     */
    private var verbose = true

    /**
     * Amount and unit, converted to milliseconds for writeInterval: (1, SECONDS) becomes 1000.
     */
    private var batchWaitDuration: Pair<Long, TimeUnit> = Pair(1L, TimeUnit.SECONDS)
    /**
     * Handed to the SpLogger config as maxFileCount.
     */
    private var batchSize: Int = 10

    fun isLoggable(context: BaseContext, tag: String, level: Int): Boolean {
        return level >= minLevel && verbose && initialized
    }

    /**
     * Volatile so threads calling log see the value written by the thread that ran init.
     */
    @Volatile
    private var initialized = false

    /**
     * Runs its body only while not initialized. A null config or a failing SpLogger init is
     * swallowed and leaves initialized false, so a later call tries again.
     */
    override fun init(application: Application, config: LoggerConfig?) {
        try {
            if (!initialized) {
                SpLogger.init(config!!.baseContext, buildSpLoggerConfig(application, config))
                SpLogger.enabled = verbose
                // Set last, so a throw from SpLogger.init keeps isLoggable rejecting every entry.
                initialized = true
            }
        } catch (e: Exception) {
        }
    }


    override fun handleUploadTask(
        context: BaseContext,
        request: AptLogRequest,
        callback: UploadErrorCallback?
    ) {
        // Any throwable from the loader is treated like a service that is not loaded yet.
        var service: AptLogModuleApi? = try {
            SpearLoader.getService(AptLogModuleApi::class.java) as AptLogModuleApi?
        } catch (e: Throwable) {
            null
        }
        // Not loaded yet: fall back to the registered factory, failing loudly in debug builds
        if (service == null) {
            // In debug, a missing factory or a factory result that is not an AptLogModuleApi
            // throws; an exception from the factory itself also propagates.
            service = if (AppContextHolder.isDebug) {
                SpearRegistry.serviceFactories[AptLogModuleApi::class.java]?.invoke() as? AptLogModuleApi
                    ?: throw RuntimeException(
                        "get " + AptLogModuleApi::class.java.name +
                            " before init, please check your init logic, and ensure deploy by reflect in SpearCollector"
                    )
            } else {
                // In release, any failure leaves service null.
                try {
                    SpearRegistry.serviceFactories[AptLogModuleApi::class.java]?.invoke() as? AptLogModuleApi
                } catch (e: Throwable) {
                    null
                }
            }
        }
        val api = service
        // With no service the task is dropped and the callback is never called.
        if (api != null) {
            // Request codes without a matching AptLogTask map to UNKNOWN instead of failing.
            api.handleLogTask(
                AptLogTask.values().find { it.code == request.code } ?: AptLogTask.UNKNOWN,
                100,
                null,
                AptLogCallbackAdapter(callback)
            )
        }
        return
    }

    override fun log(
        context: BaseContext,
        level: Int,
        tag: String,
        message: String,
        throwable: Any?,
        share2File: Boolean,
        vararg args: Any
    ) {
        if (isLoggable(context, tag, level) && share2File) {
            if (throwable != null) {
                if (args.isNotEmpty()) {
                    // The first SpLogger.SuccessCallback triggers one write and ends the call. Each
                    // LogService.SuccessCallback seen before it adds its own wrapped write, so
                    // one call can log several times. Args with no callback write nothing.
                    for (arg in args) {
                        if (arg is SpLogger.SuccessCallback) {
                            SpLogger.log(tag, throwable, arg)
                            return
                        }
                        if (arg is LogService.SuccessCallback) {
                            SpLogger.log(tag, throwable, ObjectLogSuccessCallback(arg))
                        }
                    }
                } else {
                    // With no args the throwable is written once, without a callback.
                    SpLogger.log(tag, throwable, null)
                }
            } else {
                // Same callback rules as the throwable branch, but with no args nothing is written
                // at all.
                for (arg in args) {
                    if (arg is SpLogger.SuccessCallback) {
                        SpLogger.log(tag, message, arg)
                        return
                    }
                    if (arg is LogService.SuccessCallback) {
                        SpLogger.log(tag, message, MessageLogSuccessCallback(arg))
                    }
                }
            }

            return
        }
    }


    /**
     * Copies LoggerConfig into a LogConfig.Builder, converting each (amount, unit) pair to
     * milliseconds; for example a retentionAge of (7, DAYS) becomes 604800000.
     */
    private fun buildSpLoggerConfig(application: Application, config: LoggerConfig): LogConfig.Builder {
        return LogConfig.Builder(application, config.baseContext).apply {

            // Each formatter function is wrapped in an EntryFormatter under the same key.
            config.formatterRegistry.entries.forEach {
                formatterRegistry[it.key] = EntryFormatter(it)
            }

            appVersionName = config.appVersionName
            maxFileCount = batchSize
            writeInterval = TimeUnit.MILLISECONDS.convert(batchWaitDuration.first, batchWaitDuration.second)
            dirName = config.logDirName
            maxTotalSize = config.maxTotalSize
            retentionAge = TimeUnit.MILLISECONDS.convert(config.retentionAge.first.toLong(), config.retentionAge.second)
            maxFileAge = TimeUnit.MILLISECONDS.convert(config.maxFileAge.first.toLong(), config.maxFileAge.second)
            maxFileSize = config.maxFileSize
            maxEntryBytes = config.maxEntryBytes
            // A null secretKeyProvider is replaced by EmptyStringProvider.
            secretKeyProvider = config.secretKeyProvider ?: EmptyStringProvider
            rotationAge = TimeUnit.MILLISECONDS.convert(config.rotationAge.first.toLong(), config.rotationAge.second)
            encrypt = config.encrypt
            truncateEntries = false
            debugEnabled = false
            onLog = null
            onInit = null
            extra = null
            verbose = config.isDebugEnabled
        }
    }

    /**
     * Runs the entry's function on the data; the entry's key plays no part in formatting.
     */
    private class EntryFormatter(private val entry: Map.Entry<String, (Any?) -> String>) : Formatter {
        override fun format(data: Any?): String = entry.value(data)
    }

    override fun upload(context: BaseContext, autoDelete: Boolean, callback: UploadListener?) {
        SpLogger.upload(autoDelete, UploadCallbackAdapter(callback))
    }

    private object EmptyStringProvider : () -> String {
        override fun invoke(): String = ""
    }

    override fun resetLevel() {
        minLevel = Log.DEBUG
    }

    /**
     * Relays SpLogger upload events to the UploadListener; with a null listener every event is
     * dropped.
     */
    private class UploadCallbackAdapter(val callback: UploadListener?) : SpLogger.UploadCallback {
        override fun onStart() {
            callback?.onStart()
        }

        /**
         * The listener receives uploadCallback to report per-file success.
         */
        override fun processFiles(fileList: List<File>, uploadCallback: (Map<File, Boolean>) -> Unit) {
            callback?.onFilesUploaded(fileList, uploadCallback)
        }

        override fun onFailure(throwable: Throwable) {
            callback?.onFailure(throwable)
        }


    }

    /**
     * Relays AptLog failure messages to UploadErrorCallback.onError; a null callback ignores them.
     */
    private class AptLogCallbackAdapter(val callback: UploadErrorCallback?) : AptLogCallback {
        override fun onFailed(errorMsg: String) {
            callback?.onError(errorMsg)
        }
    }
}
