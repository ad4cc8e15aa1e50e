/*
 * Runs one of three unrelated background jobs chosen by kind, with its inputs passed untyped in
 * first, second and third and cast back inside run. Kind 0 decodes codes from an image URL for
 * QrCodeScanner.extractQRFromUrl. Kind 1 reads Hermes heap info and reports it on the IO
 * dispatcher. Any other kind logs an upload request and forwards it as an encoded
 * MMSGenericRequestEvent to the upload callback. Callers must pass the argument types their kind
 * expects, because a mismatch throws ClassCastException on the executor thread.
 */
package com.dalveren.app.react.modules.app.qrcode

import android.app.Activity
import com.facebook.react.bridge.ReactContext
import com.dalveren.luban.module.memory.business.hermes.HermesMemoryTask
import com.dalveren.luban.threads.AppCoroutineScopes
import com.dalveren.luban.threads.IoDispatchers
import com.dalveren.mms.mmsgenericuploader.model.FileUploadInfo
import com.dalveren.mms.mmsgenericuploader.report.genericuploadreport.event.MMSGenericRequestEvent
import com.dalveren.mms.mmsgenericuploader.report.genericuploadreport.event.MMSGenericUploadEventCommon
import com.dalveren.mms.mmsgenericuploader.request.RequestReporter
import com.dalveren.mms.mmsgenericuploader.uploader.SignalingCallback
import com.dalveren.sz.mmsendpointcommon.env.EnvClient
import kotlinx.coroutines.launch

/**
 * Only 0 and 1 are matched exactly, so every other kind, including negative values, takes the
 * upload-report branch.
 */
class DispatchTask(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val scanner = first as QrCodeScanner
                val url = second as String?
                @Suppress("UNCHECKED_CAST")
                val callback = third as (List<String>) -> Unit
                // loadBitmap returns null on any load failure, which leaves codes empty and still
                // reaches the callback.
                val bitmap = scanner.loadBitmap(url)
                var codes: List<String> = emptyList()
                if (bitmap != null) {
                    val barcodeResult = BarcodeScannerFactory.createBarcodeFunction(
                        scanner.hmsScanner.scanBitmap(bitmap, scanner.context)
                    )
                    // QR codes come first and barcodes after them; the lists are concatenated, so
                    // a value found in both appears twice.
                    codes = barcodeResult.qrCodes + barcodeResult.barCodes
                }
                // The callback runs on the executor thread, and if scanning throws it is never
                // called.
                callback(codes)
            }

            1 -> {
                val task = first as HermesMemoryTask
                val reactContext = second as ReactContext?
                val activity = third as Activity
                // runCatching swallows everything thrown inside, including a null reactContext
                // failing at !!, so a failure produces no report and no log.
                runCatching {
                    activity.hashCode()
                    val heapInfo = task.getHeapInfo(reactContext!!)
                    // The heap info is read on this thread, while the reporting is launched in the
                    // app-wide scope on IO so that it outlives this task.
                    AppCoroutineScopes.appScope.launch(IoDispatchers.io) {
                        HermesMemoryTask.reportHeapInfo(task, heapInfo, activity)
                    }
                }
            }
            else -> {
                val dispatcher = (first as SignalingCallback).dispatcher
                val requestInfo = second as RequestReporter.RequestInfo
                val uploadInfo = third as FileUploadInfo
                // The raw request info is logged with the current thread name before any event is
                // built.
                dispatcher.logger.writeLog(
                    "debug", "MMSGU_Dispatcher", "UploadDispatcher", "onRequestInfo",
                    requestInfo.toString(), Thread.currentThread().name
                )
                val uploader = dispatcher
                val uploadId = uploadInfo.storageKey

                // Fields that RequestInfo does not carry are sent as zero, and cost is narrowed to
                // Int with toInt.
                val commonBuilder = MMSGenericUploadEventCommon.Builder()
                commonBuilder.action_id = 0
                commonBuilder.file_type = 0
                commonBuilder.cost = requestInfo.cost.toInt()
                commonBuilder.err_code = requestInfo.errCode
                commonBuilder.err_msg = requestInfo.errMsg
                commonBuilder.upload_id = uploadId
                commonBuilder.total_file_size = 0L

                val requestBuilder = MMSGenericRequestEvent.Builder()
                requestBuilder.common = commonBuilder.build()
                val requestType = requestInfo.requestType
                // Signaling requests map to 1 and file transfer requests to 2, while any other
                // request type leaves request_type at the builder's default.
                if (requestType == RequestReporter.RequestType.Signaling_Request) {
                    requestBuilder.request_type = 1
                } else if (requestType == RequestReporter.RequestType.File_Transfer_Request) {
                    requestBuilder.request_type = 2
                }
                requestBuilder.domain = requestInfo.domain
                requestBuilder.set_retry_count = requestInfo.retryCount
                requestBuilder.actual_retry_count = requestInfo.actualRetryCount
                requestBuilder.slice_size = 0L
                requestBuilder.concurrent_count = 0
                val message = requestBuilder.build()

                uploader.logger.writeLog(
                    "debug", "MMSGU_Dispatcher", "GenericUploaderImpl",
                    "mFileUploadCallback = ${uploader.fileUploadCallback}reportMMSGenericRequestEvent:",
                    message.toString(), Thread.currentThread().name
                )
                // The event is encoded here but only sent when fileUploadCallback is set;
                // otherwise it is built, logged and dropped.
                val bytes = message.toByteArray()
                val callback = uploader.fileUploadCallback
                if (callback != null) {
                    val header = EnvClient.Header()
                    header.id = 90021
                    callback.onResponse(header, bytes)
                }
            }
        }
    }
}
