package com.dalveren.logger.adapter

import android.app.Application
import com.dalveren.core.context.BaseContext
import com.dalveren.logger.config.LoggerConfig
import com.dalveren.logger.uploader.AptLogRequest
import com.dalveren.logger.uploader.UploadErrorCallback
import com.dalveren.logger.uploader.UploadListener

/**
 * One log sink behind LoggerManager: the console, the splogger file log.
 */
interface LoggerAdapter {

    fun init(application: Application, config: LoggerConfig?)

    /**
     * [throwable] carries the logged object (a Throwable or an event payload); entries meant for
     * the log files are flagged [share2File]; [args] may hold callbacks or a MessageProvider.
     */
    fun log(
        context: BaseContext,
        level: Int,
        tag: String,
        message: String,
        throwable: Any?,
        share2File: Boolean,
        vararg args: Any
    )

    fun resetLevel()

    fun handleUploadTask(context: BaseContext, request: AptLogRequest, callback: UploadErrorCallback?)

    fun upload(context: BaseContext, autoDelete: Boolean, callback: UploadListener?)
}
