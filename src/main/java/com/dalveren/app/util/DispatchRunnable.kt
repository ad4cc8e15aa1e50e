/*
 * Runs one of several deferred actions chosen by an integer type code, casting the untyped target
 * and argument to the types that code expects. A mismatched pair throws ClassCastException when
 * run, not when constructed. Code 0 posts a redirect event on the UI bus, 1 hands a Runnable to a
 * thread dispatcher, 2 starts a sliced attachment upload, 3 reports a request event to the
 * uploader's callback and 5 forwards a poll result. Every other code, 4 included, schedules an
 * idle-time UI action.
 */
package com.dalveren.app.util

import android.util.Pair
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventReceiver
import com.ixtefen.reactpush.v0.ArgActionRunnable
import com.dalveren.app.web.WebRegister
import com.dalveren.luban.threads.ThreadDispatcher
import com.dalveren.mms.mmsgenericuploader.model.vod.VodServiceCertificate
import com.dalveren.mms.mmsgenericuploader.report.genericuploadreport.event.MMSGenericRequestEvent
import com.dalveren.mms.mmsgenericuploader.report.genericuploadreport.event.MMSGenericUploadEventCommon
import com.dalveren.mms.mmsgenericuploader.request.RequestReporter
import com.dalveren.mms.mmsgenericuploader.sdkmanager.AttachUploadListener
import com.dalveren.mms.mmsgenericuploader.sdkmanager.UssUploadManager
import com.dalveren.mms.mmsgenericuploader.uploader.UploaderCallbackAdapter
import com.dalveren.mms.mmsgenericuploader.ussupload.UploadParams
import com.dalveren.mms.mmsgenericuploader.ussupload.UploadResult
import com.dalveren.mms.mmsgenericuploader.ussupload.UssUploader
import com.dalveren.shpssdk.SPSType
import com.dalveren.shpssdk.device.RiskTokenManager2
import com.dalveren.sz.endpoint.endpointservice.manager.ConfigListenerRegistry
import com.dalveren.sz.endpoint.endpointservice.manager.EndpointConfigManager
import com.dalveren.sz.mmsendpointcommon.env.EnvClient
import com.ixbevo.dynamic.render.view.expandable.ExpandableBannerView
import com.ixbevo.dynamic.utils.UiExecutor
import com.ixbevo.dynamic.wrapper.StorageWrapper

class DispatchRunnable(
    private val target: Any,
    private val argument: Any,
    private val type: Int
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                // The map cast is unchecked, so wrong value types surface only during JSON
                // conversion.
                val target = target as MallTabHelper.RedirectParams
                val info = argument as Map<String, Any>
                // The shared Gson instance converts the map to a JSON object, which is paired with
                // the tab key so receivers get both in one event.
                val pair = Pair(target.tabKey, WebRegister.GSON.toJsonTree(info).asJsonObject)
                EventBus.post(
                    "MALL_TAB_REDIRECT_PARAM",
                    EventReceiver(pair),
                    EventBus.BusType.UI_BUS
                )
            }
            1 -> {
                // Case 1 only forwards the Runnable; when it runs is up to the dispatcher.
                val target = target as ThreadDispatcher
                val argument = argument as Runnable
                target.dispatch(argument)
            }
            2 -> {
                val target = target as UssUploadManager
                val uploadResult = argument as UploadResult
                // Upload parameters are copied from the manager's current attachment params. The
                // service certificate is cast to VodServiceCertificate three times, so any other
                // certificate type throws here.
                val uParams = UploadParams()
                uParams.biz = target.params.retryCount
                uParams.fileType = target.params.mimeType
                uParams.fileId = target.params.attachFileId
                uParams.filePath = target.params.attachFilePath
                uParams.fileSize = target.params.attachFileSize
                uParams.attachFile = true
                uParams.token = (target.params.serviceCertificate as VodServiceCertificate).token
                uParams.bucket = (target.params.serviceCertificate as VodServiceCertificate).bucket
                uParams.uploadDomain =
                    (target.params.serviceCertificate as VodServiceCertificate).uploadDomain
                // Starts from the certificate's domain without QUIC; the endpoint config below may
                // replace both.
                uParams.quicDomain = false
                // quic
                // obtain the registry singleton before reading the endpoint config
                ConfigListenerRegistry.getInstance()
                // Any null link in this config chain leaves the defaults in place and logs
                // nothing.
                val mmsUpload = EndpointConfigManager.getInstance().imgData?.mmsUpload
                val services = mmsUpload?.data?.vodUpload?.services
                if (services != null && services.containsKey("shopeeuss")) {
                    val config = services["shopeeuss"]
                    // Switches to QUIC only when the service entry's protocol equals "quic"
                    // ignoring case and the entry names a non-empty upload domain. An entry that
                    // is present but not QUIC is logged as false.
                    if (config != null && "quic".equals(config.protocol, ignoreCase = true) && !config.upload_domain.isNullOrEmpty()) {
                        // Logs the chosen protocol and domain with the current thread name before
                        // switching.
                        target.logger.writeLog(
                            "debug",
                            "MMSGU_USSManager",
                            "USSUploadManager",
                            "uploadAttachFile",
                            "use quic?=" + config.protocol + ", service.upload_domain:" + config.upload_domain,
                            Thread.currentThread().name
                        )
                        uParams.uploadDomain = config.upload_domain
                        uParams.quicDomain = true
                    } else {
                        target.logger.writeLog(
                            "debug",
                            "MMSGU_USSManager",
                            "USSUploadManager",
                            "uploadAttachFile",
                            "use quic?= false",
                            Thread.currentThread().name
                        )
                    }
                }
                // Slices are 1048576 bytes, that is 1 MiB.
                uParams.sliceSize = 1048576
                val ussUploader = UssUploader(uParams, target.option)
                ussUploader.upload(AttachUploadListener(target, uploadResult))
            }
            3 -> {
                val target = target as UploaderCallbackAdapter
                val requestInfo = argument as RequestReporter.RequestInfo
                var genericUploaderImpl = target.uploader
                // With no upload callback there is no one to report to, so the event is neither
                // built nor logged.
                if (genericUploaderImpl.uploadCallback == null) {
                    return
                }
                genericUploaderImpl.logger.writeLog(
                    "debug",
                    "MMSGU_Impl",
                    "GenericUploaderImpl",
                    "onRequestInfo",
                    requestInfo.toString(),
                    Thread.currentThread().name
                )
                genericUploaderImpl = target.uploader
                val uploadId = genericUploaderImpl.uploadId
                val reportMMSGenericRequestEvent: MMSGenericRequestEvent?
                val commonBuilder = MMSGenericUploadEventCommon.Builder()
                commonBuilder.action_id(0)
                commonBuilder.file_type(0)
                // cost is narrowed to Int. Action id, file type and
                // total size are fixed at 0.
                commonBuilder.cost(requestInfo.cost.toInt())
                commonBuilder.err_code(requestInfo.errCode)
                commonBuilder.err_msg(requestInfo.errMsg)
                commonBuilder.upload_id(uploadId)
                commonBuilder.total_file_size(0L)
                val requestBuild = MMSGenericRequestEvent.Builder()
                requestBuild.common(commonBuilder.build())
                // Request type is 1 for signaling and 2 for file transfer; any other type leaves
                // the field unset.
                if (requestInfo.requestType === RequestReporter.RequestType.Signaling_Request) {
                    requestBuild.request_type(1)
                } else if (requestInfo.requestType === RequestReporter.RequestType.File_Transfer_Request) {
                    requestBuild.request_type(2)
                }
                requestBuild.domain(requestInfo.domain)
                requestBuild.set_retry_count(requestInfo.retryCount)
                requestBuild.actual_retry_count(requestInfo.actualRetryCount)
                // Request events always carry 0 for slice size and concurrency.
                requestBuild.slice_size(0L)
                requestBuild.concurrent_count(0)
                reportMMSGenericRequestEvent = requestBuild.build()
                genericUploaderImpl.logger.writeLog(
                    "debug",
                    "MMSGU_Impl",
                    "GenericUploaderImpl",
                    "mFileUploadCallback = " + genericUploaderImpl.uploadCallback + " #reportMMSGenericRequestEvent:",
                    reportMMSGenericRequestEvent.toString(),
                    Thread.currentThread().name
                )
                // The event is serialized to bytes and delivered through the callback's onResponse
                // with a header whose id is 90021.
                val byt = reportMMSGenericRequestEvent.toByteArray()
                val fileUploadCallback = genericUploaderImpl.uploadCallback
                // The callback is read again and null-checked before use instead of relying on the
                // earlier check.
                if (fileUploadCallback != null) {
                    val header = EnvClient.Header()
                    header.id = 90021
                    fileUploadCallback.onResponse(header, byt)
                }
            }
            // Passes the manager and SPS type to the static poll-result dispatcher.
            5 -> RiskTokenManager2.dispatchPollResult(
                target as RiskTokenManager2,
                argument as SPSType
            )
            else -> {
                // The ArgActionRunnable gets action code 7 and runs when the UI executor is idle.
                UiExecutor.runOnIdle(
                    ArgActionRunnable(target as ExpandableBannerView, argument as StorageWrapper, 7)
                )
            }
        }
    }

}
