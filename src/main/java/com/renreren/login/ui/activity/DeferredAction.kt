/*
 * Defers one of several unrelated actions behind a Runnable. The two constructor values are
 * captured at creation and cast only when run executes, with kind choosing how they are read. Each
 * branch expects a specific pair of types, so a mismatched pairing fails with ClassCastException
 * when the runnable runs rather than when it is built. The branches cover a login error dialog, a
 * blocking messaging token fetch, screen brightness, timing logs, scroll listener registration,
 * upload result reporting, and forwarding to listener or host callbacks.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package com.renreren.login.ui.activity

import android.app.Activity
import android.content.Context
import android.hardware.SensorEvent
import android.os.Build
import android.view.View
import com.appsflyer.internal.AFh1eSDK
import com.beeasy.renreren.R
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.v0.BundleLoadListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.perf.session.gauges.CpuGaugeCollector
import com.google.firebase.perf.util.Timer
import com.dalveren.addon.common.DataResponse
import com.dalveren.addon.screen.bridge.web.SetBrightnessBridge
import com.dalveren.addon.screen.proto.BrightnessRequest
import com.dalveren.luban.common.fps.FpsMonitor
import com.dalveren.mms.mmsgenericuploader.signaling.ReportUploadClient
import com.dalveren.mms.mmsgenericuploader.uploader.InnerFileUploadResult
import com.dalveren.mms.mmsgenericuploader.uploader.SignalingCallback
import com.dalveren.mms.mmsgenericuploader.uploader.UploadDispatcher
import com.dalveren.dalnezo.auth.auth.model.param.AuthResponse
import com.ixbevo.merge_common.dialog.CommonDialog
import com.ixbevo.network.gateway.api.GatewayCallback
import org.chromium.base.UnownedUserData
import org.chromium.base.UnownedUserDataHost

/**
 * Runnable carrying two captured values; [kind] selects the action to run.
 */
class DeferredAction(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val viewModel = first as LoginOTPViewModel
                val context: Context = second as Activity
                // The loading and submitting flags are cleared before the dialog appears so the
                // screen stops looking busy; LiveData.setValue must run on the main thread, so
                // this kind has to be posted there.
                viewModel.loadingLiveData.setValue(false)
                viewModel.isSubmitting = false
                val builder = CommonDialog.Builder(context)
                builder.layoutType = 0
                builder.cancelable = true
                builder.title =
                    context.getString(R.string.spp_login_authorize_with_sp_account_popup_title_sp_account_not_correct)
                builder.message =
                    context.getString(R.string.spp_login_authorize_with_sp_account_popup_content_sp_account_not_correct)
                builder.setPositiveButton(
                    R.string.spp_login_authorize_with_sp_account_popup_button_ok,
                    DismissOnlyClickListener()
                )
                // create may return null, in which case nothing is shown but the flags above stay
                // cleared.
                val dialog = builder.create()
                dialog?.show()
            }
            1 -> {
                // The served AppsFlyer SDK's AFh1eSDK has no sensor task of its own to run here.
                first as AFh1eSDK
                second as SensorEvent
            }
            2 -> {
                (first as BundleLoadListener).onManifestUpdated(second as Manifest)
            }
            3 -> {
                val messaging = first as FirebaseMessaging
                @Suppress("UNCHECKED_CAST")
                val completion = second as TaskCompletionSource<Any?>
                try {
                    // blockingGetToken waits for the token, so this kind must run off the main
                    // thread; any exception goes into the completion source, so the waiting Task
                    // fails instead of the runnable throwing.
                    completion.setResult(messaging.blockingGetToken())
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }
            4 -> {
                CpuGaugeCollector.a(first as CpuGaugeCollector, second as Timer)
            }
            5 -> {
                val bridge = first as SetBrightnessBridge
                val request = second as BrightnessRequest
                try {
                    val context = bridge.context
                    // A context that is not an Activity is turned into an exception so it takes
                    // the same error response as a failing provider; for example an application
                    // context yields DataResponse.error() and the brightness is left unchanged.
                    val activity: Activity? = if (context is Activity) {
                        context
                    } else {
                        null
                    }
                    if (activity == null) {
                        throw IllegalArgumentException("Activity cannot be null")
                    }
                    bridge.provider.setBrightness(activity, request)
                    bridge.sendResponse(DataResponse.success())
                } catch (e: Exception) {
                    bridge.sendResponse(DataResponse.error())
                }
            }
            6 -> {
                // Builds one tab-separated line: label "boot" and detail "120ms" give "TimeLogger>
                // boot\t<model>\t<manufacturer>\t120ms", and a null label or detail prints as the
                // word null.
                val label = first as String?
                val detail = second as String?
                AppLogger.log(
                    "TimeLogger> " + label + "\t" + Build.MODEL + "\t" + Build.MANUFACTURER + "\t" + detail
                )
            }
            7 -> {
                val view = first as View
                val listener = second as FpsMonitor
                // Remove first so the listener is never registered twice.
                view.viewTreeObserver.removeOnScrollChangedListener(listener)
                view.viewTreeObserver.addOnScrollChangedListener(listener)
            }
            8 -> {
                val dispatcher = first as UploadDispatcher
                val result = second as InnerFileUploadResult
                // fileInfos is indexed by the result's fileIndex, so an index outside the list
                // throws before anything is logged.
                val fileInfo = dispatcher.fileInfos[result.fileIndex]
                dispatcher.logger.writeLog(
                    "debug", "MMSGU_Dispatcher", "UploadDispatcher", "reportUploadResult", "begin report upload",
                    Thread.currentThread().name
                )
                // The new client replaces the dispatcher's signaling before branching, so the
                // non-break path below posts to this same client.
                dispatcher.signaling = ReportUploadClient(dispatcher.bizType, result)
                val currentInfo = dispatcher.fileInfos[result.fileIndex]
                // serviceIndex is used only when it lies within 0..size-1; anything outside that
                // range counts as no break. For example, with two certificates an index of 2 gives
                // false.
                val breakNotify = if (currentInfo.serviceIndex <= currentInfo.serviceCertificates.size - 1 &&
                    currentInfo.serviceIndex >= 0
                ) {
                    currentInfo.serviceCertificates[currentInfo.serviceIndex].isBreakNotify
                } else {
                    false
                }
                // With break notify set, the result is recorded locally as successful and both
                // notify events are reported with a zeroed ReportInfo, without going through the
                // signaling client.
                if (breakNotify) {
                    dispatcher.logger.writeLog(
                        "debug", "MMSGU_Dispatcher", "UploadDispatcher", "reportUploadResult",
                        "try report upload, but break notify", Thread.currentThread().name
                    )
                    dispatcher.uploadedList.add(result)
                    dispatcher.reportFileTransferEvent(0, true, result)
                    dispatcher.reportGenericUploadEvent(true, 0, fileInfo.storageKey, fileInfo.uploadCost, result)
                    val reportInfo = ReportUploadClient.ReportInfo()
                    reportInfo.appId = result.fileId
                    reportInfo.resultCode = 0
                    reportInfo.errorCode = 0
                    reportInfo.errorMessage = ""
                    reportInfo.elapsedTime = 0L
                    reportInfo.retryCount = 0
                    reportInfo.env = result.serviceId
                    reportInfo.config = result.mimeType
                    dispatcher.reportUploadNotifyEvent(true, reportInfo)
                    dispatcher.reportGenericUploadNotifyEvent(true, fileInfo.storageKey, fileInfo.uploadCost, reportInfo)
                    // uploadParams is marked OK in place before moving on, so later steps see a
                    // successful code.
                    val uploadResult = dispatcher.uploadParams
                    uploadResult.retCode = 0
                    uploadResult.errMsg = "OK"
                    // Advances to the next file; for example a result with fileIndex 2 posts task
                    // 3.
                    dispatcher.postTask(result.fileIndex + 1)
                } else {
                    // Otherwise the events are reported with false, and the report is posted to
                    // the signaling client's handler together with a SignalingCallback built from
                    // the dispatcher, result and file info.
                    dispatcher.reportFileTransferEvent(0, false, result)
                    dispatcher.reportGenericUploadEvent(false, 0, fileInfo.storageKey, fileInfo.uploadCost, result)
                    val reportClient = dispatcher.signaling
                    val callback = SignalingCallback(dispatcher, result, fileInfo)
                    reportClient.handler.post(androidx.window.layout.r(reportClient, callback, 5))
                }
            }
            // Kind 9 passes the response to the gateway's success path; every remaining kind
            // detaches the second value, as user data, from the first, as its host, so here the
            // second value is the receiver.
            9 -> {
                @Suppress("UNCHECKED_CAST")
                (first as GatewayCallback<AuthResponse>).onSuccess(second as AuthResponse)
            }
            else -> {
                (second as UnownedUserData).onDetachedFromHost(first as UnownedUserDataHost)
            }
        }
    }
}
