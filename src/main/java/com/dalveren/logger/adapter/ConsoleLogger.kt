/*
 * Prints log entries to logcat through Log.println when the level reaches minLevel and enabled is
 * set.
 */
package com.dalveren.logger.adapter

import android.app.Application
import android.util.Log
import com.dalveren.core.context.BaseContext
import com.dalveren.logger.config.LoggerConfig
import com.dalveren.logger.formatter.MessageProvider
import com.dalveren.logger.uploader.AptLogRequest
import com.dalveren.logger.uploader.UploadErrorCallback
import com.dalveren.logger.uploader.UploadListener

class ConsoleLogger : LoggerAdapter {

    var enabled: Boolean = true
    private var minLevel: Int = Log.INFO

    /**
     * A null config throws inside the try and is swallowed, so enabled keeps its default of true.
     */
    override fun init(application: Application, config: LoggerConfig?) {
        try {
            enabled = config!!.isEnabled
        } catch (e:java.lang.Exception){

        }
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
        if (isLoggable(context, tag, level)) {
            var message: String? = message
            // A MessageProvider among args wins over the throwable, and the throwable wins over
            // the message argument.
            val messageProvider = args.filterIsInstance<MessageProvider>().firstOrNull()
            if (messageProvider != null) {
                message = messageProvider.message() ?: messageProvider.message()
            } else if (throwable != null) {
                message = throwable.toString()
            }
            // A null provider message becomes an empty string, since Log.println needs a non-null
            // message.
            if (message == null) {
                message = ""
            }
            Log.println(level, tag, message)
        }

    }

    /**
     * DEBUG (3) entries now pass, while VERBOSE (2) still falls below the threshold.
     */
    override fun resetLevel() {
        minLevel = Log.DEBUG
    }


    /**
     * context and tag are ignored; with minLevel INFO (4), WARN (5) passes and DEBUG (3) does not.
     */
    fun isLoggable(context: BaseContext, tag: String, level: Int): Boolean {
        return level >= minLevel && this.enabled
    }

    override fun handleUploadTask(context: BaseContext, request: AptLogRequest, callback: UploadErrorCallback?) {
    }

    override fun upload(context: BaseContext, autoDelete: Boolean, callback: UploadListener?) {

    }

}
