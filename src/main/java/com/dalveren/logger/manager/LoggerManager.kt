package com.dalveren.logger.manager

import android.app.Application
import android.util.Log
import com.dalveren.core.context.BaseContext
import com.dalveren.logger.adapter.LoggerAdapter
import com.dalveren.logger.config.LoggerConfig
import com.dalveren.logger.factory.LoggerFactory
import com.dalveren.logger.uploader.AptLogRequest
import com.dalveren.logger.uploader.LogSource
import com.dalveren.logger.uploader.UploadErrorCallback
import com.dalveren.logger.uploader.UploadListener

/**
 * Sends each log and upload call to every adapter made by the factory last set. Until a factory
 * is set there are no adapters and calls are dropped.
 */
class LoggerManager private constructor() {

    @Volatile
    private var adapters: List<LoggerAdapter> = emptyList()

    @Volatile
    var context: BaseContext? = null
        private set

    fun setContext(context: BaseContext?) {
        this.context = context
    }

    fun init(application: Application, config: LoggerConfig) {
        adapters.forEach { it.init(application, config) }
    }

    /**
     * A String [data] is logged as the message; any other object is handed to the adapters as the
     * entry's payload. Entries are offered to the log files; [args] may carry a success callback.
     */
    fun log(context: BaseContext, tag: String, data: Any?, vararg args: Any) {
        dispatch(context, Log.INFO, tag, data, args)
    }

    fun error(context: BaseContext, tag: String, data: Any?, vararg args: Any) {
        dispatch(context, Log.ERROR, tag, data, args)
    }

    private fun dispatch(context: BaseContext, level: Int, tag: String, data: Any?, args: Array<out Any>) {
        val message = if (data is String) data else data?.toString() ?: ""
        val payload = if (data is String) null else data
        adapters.forEach { it.log(context, level, tag, message, payload, true, *args) }
    }

    fun uploadLogs(context: BaseContext, isUploadAll: Boolean, listener: UploadListener?) {
        adapters.forEach { it.upload(context, isUploadAll, listener) }
    }

    fun uploadLogSource(context: BaseContext, source: LogSource, callback: UploadErrorCallback?) {
        val request = AptLogRequest(source.source)
        adapters.forEach { it.handleUploadTask(context, request, callback) }
    }

    companion object {
        private val INSTANCE = LoggerManager()

        @JvmStatic
        fun getInstance(): LoggerManager = INSTANCE

        /** Replaces the adapters with a fresh set from [factory]. */
        @JvmStatic
        fun setLoggerFactory(factory: LoggerFactory) {
            INSTANCE.adapters = factory.createAdapters()
        }
    }
}
