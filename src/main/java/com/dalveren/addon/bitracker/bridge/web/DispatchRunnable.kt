/*
 * Packs a task code and two untyped arguments into a single Runnable whose run() switches on
 * method and casts arg1 and arg2 to the types that branch expects. Callers must pair each code
 * with the matching argument types, because a wrong pairing only fails when run() executes, with a
 * ClassCastException. The branches report tracked actions, request a product token, start a
 * background task, compress an image, open a web page, register a scroll listener, forward a
 * looper stack trace, report an upload failure, deliver a card-reader result and write log output.
 */
@file:Suppress("UNCHECKED_CAST")
package com.dalveren.addon.bitracker.bridge.web

import android.content.Context
import android.view.View
import com.google.gson.JsonArray
import com.dalveren.addon.common.JsonHelper
import com.dalveren.addon.userinfo.proto.ProductIdResponse
import com.dalveren.addon.userinfo.proto.TokenCallback
import com.dalveren.addon.userinfo.proto.TokenResponse
import com.dalveren.app.domain.interactor.base.InteractorExecutor
import com.dalveren.app.react.modules.ui.mediacontroller.MediaControllerModule
import com.dalveren.app.web.WebLauncher
import com.dalveren.luban.common.fps.FpsMonitor
import com.dalveren.luban.module.looper.business.monitor.LooperMonitor
import com.dalveren.mars.xlog.XLogWriter
import com.dalveren.mms.mmsgenericuploader.sdkmanager.BaseUploader
import com.dalveren.mms.mmsgenericuploader.sdkmanager.S3TransferListener
import com.dalveren.nfc.brizzi.BrizziCardReader
import com.dalveren.nfc.brizzi.BrizziCardResponse
import com.dalveren.nfc.brizzi.BrizziRequestCallback
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.CompressLocalImageToFileSizeResponse
import com.dalveren.splogger.data.Log
import com.dalveren.splogger.handler.DefaultLogHandler
import com.dalveren.splogger.monitor.LogMonitor
import com.dalnezo.spp.DalneZo
import org.androidannotations.api.BackgroundExecutor

/**
 * Runs one of several small tasks; [method] selects the task, [arg1] and [arg2] are its inputs.
 */
class DispatchRunnable(
    val arg1: Any?,
    val arg2: Any?,
    val method: Int
) : Runnable {

    /**
     * Swaps the order so the stack trace lands in arg1 and the monitor in arg2, which is the
     * layout branch 6 reads.
     */
    constructor(monitor: LooperMonitor, stackTrace: String) : this(stackTrace, monitor, 6)

    /**
     * Any method value outside 0 to 8 falls into the final branch, which casts arg1 to Log and
     * arg2 to DefaultLogHandler.
     */
    override fun run() {
        when (method) {
            0 -> {
                val actions = arg1 as String
                val bridge = arg2 as TrackActionsBridge
                // Each array element is serialized back to its own JSON string, so an array with
                // two objects produces two reportRealtime calls.
                for (action in JsonHelper.gson.fromJson(actions, JsonArray::class.java)) {
                    bridge.provider.reportRealtime(JsonHelper.gson.toJson(action))
                }
            }
            1 -> {
                val callback = arg2 as TokenCallback
                // The arg1 cast and the token request sit inside the try, so their failures reach
                // onError, while a wrong arg2 type throws before the try.
                try {
                    val productId = (arg1 as ProductIdResponse).productId
                    val response = DalneZo.instance.requestProductToken(productId ?: "")
                    callback.onSuccess(TokenResponse(response.code, response.data?.sToken, response.message))
                } catch (e: Throwable) {
                    callback.onError(e)
                }
            }
            2 -> {
                val job = arg1 as InteractorExecutor.Job
                val task = arg2 as BackgroundExecutor.Task
                InteractorExecutor.runningJobs.remove(job.id)
                BackgroundExecutor.execute(task)
            }
            3 -> MediaControllerModule.runCompressLocalImage(
                arg1 as String?,
                arg2 as BridgeCallback<DataResponse<CompressLocalImageToFileSizeResponse>>
            )
            4 -> (arg1 as Context).let { context ->
                val webLauncher = arg2 as WebLauncher
                WebLauncher.open(context, webLauncher)
            }
            5 -> (arg1 as View).let { view ->
                val fpsMonitor = arg2 as FpsMonitor
                // Removing first keeps this branch from registering the same monitor twice when it
                // runs again for the same view.
                view.viewTreeObserver.removeOnScrollChangedListener(fpsMonitor)
                view.viewTreeObserver.addOnScrollChangedListener(fpsMonitor)
            }
            6 -> {
                val monitor = arg2 as LooperMonitor
                val stackTrace = arg1 as String
                // Nothing is reported when the monitor has no listener.
                monitor.listener?.onStackTrace(stackTrace)
            }
            7 -> {
                val listener = arg1 as S3TransferListener
                val e = arg2 as Exception
                // Throws NullPointerException when the listener has no manager, before anything is
                // logged.
                val manager = listener.manager!!
                manager.logger.writeLog(
                    "debug",
                    "MMSGU_S3Manager",
                    "S3UploadManager",
                    "uploadFile",
                    "upload file happen exception, ex:$e",
                    Thread.currentThread().name
                )
                // Report the failure once, then drop the upload listener.
                if (manager.listener != null) {
                    val uploadResult = manager.buildUploadResult(null, e.toString(), true)
                    manager.listener?.onUploadResult(
                        uploadResult,
                        BaseUploader.UploadError.UploadFileFailed
                    )
                    manager.listener = null
                }
            }
            // A null callback means nothing is delivered, and a null response is passed on
            // unchanged.
            8 -> (arg1 as BrizziRequestCallback?).let { callback ->
                (arg2 as BrizziCardResponse?).let { response ->
                    BrizziCardReader.actions.let { actions ->
                        callback?.onResult(response)
                    }
                }
            }
            else -> (arg1 as Log).let { log ->
                (arg2 as DefaultLogHandler).let { handler ->
                    LogMonitor.record(log)
                    (handler.config.uploader?.format(log) ?: "").let { message ->
                        if (message.isNotEmpty()) {
                            // LogMonitor.record runs for every log, but text reaches this writer
                            // only when an uploader is configured and its format returns non-empty
                            // text.
                            XLogWriter.write(message)
                        }
                    }
                }
            }
        }
    }
}
