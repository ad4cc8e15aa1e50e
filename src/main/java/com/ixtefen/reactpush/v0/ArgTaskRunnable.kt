/*
 * Runs deferred jobs selected by kind. They range from batching DAO work and decoding and scanning
 * a shared image to running a task and posting its result to the main handler. target and argument
 * are nullable, but only kind 4 accepts a null target; every other kind casts target to a non-null
 * type.
 */
package com.ixtefen.reactpush.v0

import android.graphics.Bitmap
import android.net.Uri
import com.renreren.login.ui.widget.DispatchRunnable
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.database.orm.dao.DaoBatchCallable
import com.dalveren.app.react.modules.app.diskmanager.DiskManager
import com.dalveren.app.react.modules.app.qrcode.BarcodeScannerFactory
import com.dalveren.app.react.protocol.ImageData
import com.dalveren.app.util.ImageLoaderProvider
import com.dalveren.app.ui.sharing.gallery.ImageShareLandingActivity
import com.dalveren.app.web2.bridge.share.ShareBridgeHandler
import com.dalveren.core.imageloader.ImageFormat
import com.dalveren.mms.mmsgenericuploader.UploadListener
import com.dalveren.multifunctionalcamera.usecase.CameraUseCase
import com.dalveren.react.modules.imageview.util.ImageViewTaskUtil
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.sharing.model.ShareResult
import com.dalveren.dalnezo.auth.password.model.param.SetPinForForgettingResponse
import com.dalveren.threadpool.BaseTask
import com.dalveren.web.sdk.bridge.protocol.sharing.ShareDataResponse
import com.ixbevo.network.gateway.api.GatewayCallback
import com.ixbevo.scan.hmsscan.HmsScanner
import java.io.File

class ArgTaskRunnable(private val target: Any?, private val argument: Any?, private val kind: Int) :
    Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as SerialSyncPipeline).complete(argument as EventPayload)
            1 -> (target as DiskManager).also { manager ->
                val list = argument as ArrayList<*>?
                manager.daoHelper?.apply {
                    try {
                        val dao = this.dao
                        dao.callBatchTasks(DaoBatchCallable(list, dao))
                    } catch (e: Exception) {
                        AppLogger.logError(e)
                    }
                }
            }
            2 -> (target as ImageShareLandingActivity).also { activity ->
                var uri = argument as Uri
                try {
                    // load the shared image as a bitmap for scanning
                    val request = ImageLoaderProvider.getImageLoader().with(activity).asBitmap()
                    request.model = uri
                    request.format(ImageFormat.PREFER_ARGB_8888)
                    var bitmap = request.get() as Bitmap?
                    val data: ImageData? = try {
                        // If processImage throws, the error is logged and data becomes null, so
                        // scanning falls back to the bitmap decoded from the original uri.
                        activity.processImage(uri, bitmap)
                    } catch (e: Exception) {
                        SdkUtil.logErrorService(
                            "ImageShareLandingActivity",
                            "handleSendedImage saveImageTemp error: $e"
                        )
                        null
                    }
                    SdkUtil.logInfoService(
                        "ImageShareLandingActivity",
                        "handleSendedImage saveImageTemp result data: $data, uri: ${data?.uri}"
                    )
                    // When processing produced a saved file path, uri switches to that file and
                    // the bitmap is decoded again from it, so the next log and the scan use the
                    // saved copy.
                    if (data != null && !data.uri.isNullOrEmpty()) {
                        uri = Uri.fromFile(File(data.uri))
                        val savedRequest = ImageLoaderProvider.getImageLoader().with(activity).asBitmap()
                        savedRequest.model = uri
                        savedRequest.format(ImageFormat.PREFER_ARGB_8888)
                        bitmap = savedRequest.get() as Bitmap?
                    }
                    // A null bitmap makes the !! here throw. The outer catch then logs it and the
                    // scan is skipped.
                    SdkUtil.logInfoService(
                        "ImageShareLandingActivity",
                        "handleSendedImage decode to bitmap source url: $uri, result: $bitmap, size: ${bitmap!!.byteCount}"
                    )
                    val hmsScanner by lazy { HmsScanner() }
                    // QR results come before bar code results in the list passed to
                    // jumpWithScanCodes.
                    val result = BarcodeScannerFactory.createBarcodeFunction(hmsScanner.scanBitmap(bitmap, activity))
                    activity.jumpWithScanCodes(result.qrCodes + result.barCodes)
                } catch (ex: Throwable) {
                    SdkUtil.logErrorServiceWithThrowable("ImageShareLandingActivity", "handleSendedImage error", ex)
                }
                // Sits outside the try, so DispatchRunnable kind 8 is posted to the UI thread
                // whether scanning succeeded or failed.
                activity.runOnUiThread(DispatchRunnable(activity, 8))
            }
            3 -> (target as ShareBridgeHandler.ShareCallback).also { callback ->
                val result = argument as ShareResult
                // Each reference's get may return null. The page notice and the JavaScript
                // response are skipped independently when their target is gone.
                callback.webPageRef.get()?.onShareCompleted()
                callback.responseRef.get()?.sendResponseToJs(
                    ShareDataResponse(result.errorCode, result.errorMessage)
                )
            }
            4 -> (target as UploadListener?).apply {
                // A null listener turns this kind into a no-op.
                this?.onError(argument as String?)
            }
            5 -> (target as CameraUseCase).also { useCase ->
                val runnable = argument as CameraUseCase.UseCaseRunnable
                // The runnable is invoked only while a session exists and an active function is
                // set; otherwise it is dropped.
                if (useCase.session != null) {
                    useCase.activeFunction?.let { runnable.run(it) }
                }
            }
            6 -> {
                val doTask = target as () -> Any?
                val callback = argument as (Any?) -> Unit
                // doTask runs on the current thread. Its result, possibly null, goes into a
                // TaskRunner of kind 8 posted to mainHandler, so the callback runs there.
                val result = doTask.invoke()
                ImageViewTaskUtil.mainHandler.post(TaskRunner(callback, result, 8))
            }
            7 -> (target as GatewayCallback<SetPinForForgettingResponse>).onSuccess(argument as SetPinForForgettingResponse)
            else -> (target as BaseTask<*>).apply {
                // Success is reported first, and only tasks that are not periodic are finished
                // here.
                resultListener?.onSuccess()
                if (!periodic) {
                    finish()
                }
            }
        }
    }
}
