package com.dalveren.app.tracking.splogger.helper

import android.util.Log
import com.dalveren.addon.logger.LogService
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.tracking.splogger.entity.HRSData
import com.dalveren.luban.api.aptlog.AptLogCallback
import com.dalveren.luban.api.aptlog.AptLogModuleApi
import com.dalveren.luban.api.aptlog.AptLogRecord
import com.dalveren.luban.api.aptlog.AptLogTask
import com.dalveren.luban.common.spear.SpearLoader
import com.google.gson.JsonParser
import okhttp3.Response
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's log (APT log): messages go to the logger addon's LogService under an event name, and
 * to logcat. With no log service (logging off, or before the app component exists) only logcat
 * gets them. The Java call forms with a helper, an extra argument and a mask mirror the Kotlin
 * ones with defaults.
 */
object SpLoggerHelper {

    const val TAG = "SpLogger"

    private const val EVENT_LOG = "LOG"
    private const val EVENT_ERROR = "ERR"

    @JvmField
    val instance: SpLoggerHelper = this

    /**
     * Whether APT logging is on, read once per process from the setting config.
     */
    @JvmField
    val loggingEnabled: Lazy<Boolean> = LoggerInitializer.enabled

    @JvmField
    val spLoggerEnabled: Lazy<Boolean> = loggingEnabled

    /**
     * The handler name of each web bridge callback id, so a response can be told by its handler.
     */
    @JvmField
    val callbackHandlerNames: MutableMap<String, String> = ConcurrentHashMap()

    /**
     * The two result code bytes of a TCP packet with command 255.
     */
    data class ResultCodes(val errorCode: Int, val errorMsg: Int)

    @JvmStatic
    fun getLogService(): LogService? = try {
        ShopeeApplication.getInstance()?.appComponent?.loggerAddon()?.logService
    } catch (e: Exception) {
        null
    }

    private fun write(event: String, message: Any?) {
        if (event == EVENT_ERROR) Log.e(TAG, message.toString()) else Log.i(TAG, message.toString())
        val service = getLogService() ?: return
        try {
            service.log(ShopeeApplication.getInstance().moduleContext, event, message)
        } catch (e: Exception) {
            Log.w(TAG, "log service failed", e)
        }
    }

    @JvmStatic
    fun log(message: String) = write(EVENT_LOG, message)

    /**
     * extra, when given, is logged after the message.
     */
    @JvmStatic
    fun log(message: String, extra: Any?) = write(EVENT_LOG, if (extra == null) message else "$message $extra")

    @JvmStatic
    fun log(helper: SpLoggerHelper, message: String, extra: Any?, mask: Int) = helper.log(message, extra)

    @JvmStatic
    @JvmName("log\$default")
    fun logDefault(helper: SpLoggerHelper, message: String, extra: Any?, mask: Int) = helper.log(message, extra)

    @JvmStatic
    fun log(tag: String, message: String, extra: Any?, mask: Int) = log("$tag - $message", extra)

    @JvmStatic
    fun logWithDefaults(helper: SpLoggerHelper, message: String, extra: Any?, mask: Int) = helper.log(message, extra)

    @JvmStatic
    fun logInfo(message: String) = log(message)

    @JvmStatic
    fun logInfo(helper: SpLoggerHelper, message: String, extra: Any?, mask: Int) = helper.log(message, extra)

    @JvmStatic
    fun logEvent(helper: SpLoggerHelper, message: String) = helper.log(message)

    @JvmStatic
    fun logEvent(tag: String, message: String, extra: Any?, mask: Int) = log(tag, message, extra, mask)

    @JvmStatic
    fun info(message: String) = log(message)

    @JvmStatic
    fun d(message: String) = log(message)

    @JvmStatic
    fun error(message: String) = write(EVENT_ERROR, message)

    @JvmStatic
    fun logError(message: String) = error(message)

    /** An error line with the throwable that came with it (the form Java callers write, with the mask). */
    @JvmStatic
    fun error(helper: SpLoggerHelper, message: String, error: Throwable?, mask: Int) =
        helper.error(if (error == null) message else "$message $error")

    /**
     * Reports an error at a source location (for a web page's script, "url:line") with its code
     * (-1 when it has none) and message.
     */
    @JvmStatic
    fun reportError(source: String, code: Int, message: String?) =
        write(EVENT_ERROR, mapOf("source" to source, "code" to code, "message" to message))

    @JvmStatic
    fun logError(helper: SpLoggerHelper, message: String) = helper.error(message)

    @JvmStatic
    fun logError(error: Throwable) = logException(error)

    @JvmStatic
    fun e(error: Throwable) = logException(error)

    /**
     * The stack trace goes to logcat; the log service records the error itself.
     */
    @JvmStatic
    fun logException(error: Throwable) {
        Log.e(TAG, "exception", error)
        val service = getLogService() ?: return
        try {
            service.logError(ShopeeApplication.getInstance().moduleContext, error)
        } catch (e: Exception) {
            Log.w(TAG, "log service failed", e)
        }
    }

    /**
     * A crash is logged and the log written out at once, since the process is about to end.
     */
    @JvmStatic
    fun logCrash(error: Throwable) {
        logException(error)
        getLogService()?.flush()
    }

    /**
     * Logs an HTTP response (HRS): its URL, status code and, for a failed call, the message.
     */
    @JvmStatic
    fun logResponse(response: Response) {
        val service = getLogService() ?: return
        try {
            val error = if (response.isSuccessful) null else response.message
            service.logWithCallback(
                ShopeeApplication.getInstance().moduleContext, "HRS",
                HRSData(response.request.url.toString(), response.code.toString(), null, error), null
            )
        } catch (e: Exception) {
            Log.w(TAG, "log service failed", e)
        }
    }

    /**
     * Logs a web bridge response (WBRS) under the handler that asked for it.
     */
    @JvmStatic
    fun logBridgeResponse(service: LogService, handlerName: String?, response: String) {
        val data = try {
            JsonParser.parseString(response)
        } catch (e: RuntimeException) {
            null
        }
        service.log(
            ShopeeApplication.getInstance().moduleContext, "WBRS",
            mapOf("handlerName" to handlerName, "response" to (data ?: response))
        )
    }

    /**
     * Uploads the app's log for record through the app-log module, as the task whose code is the
     * record's type (UNKNOWN when none matches). With no app-log module loaded the upload fails.
     */
    @JvmStatic
    fun uploadLog(record: AptLogRecord, onSuccess: (() -> Unit)?, onError: ((String) -> Unit)?) {
        val api = try {
            SpearLoader.getService(AptLogModuleApi::class.java)
        } catch (e: Throwable) {
            null
        }
        if (api == null) {
            onError?.invoke("app-log module not loaded")
            return
        }
        val task = AptLogTask.values().find { it.code == record.logType.code } ?: AptLogTask.UNKNOWN
        api.handleLogTask(task, 100, null, object : AptLogCallback {
            override fun onFailed(errorMsg: String) {
                onError?.invoke(errorMsg)
            }

            override fun onResult(result: Map<String, Any?>) {
                onSuccess?.invoke()
            }
        })
    }
}
