/*
 * Runs one of eight unrelated actions on a single stored target, chosen by the integer tag given
 * at construction; tags 0 to 6 each pick one action and any other tag scrolls a guide list. Each
 * branch casts target to the type it needs, so a target whose type does not match its tag makes
 * run throw ClassCastException. The upload branch does the most work: it copies the manager's
 * parameters, reads the upload endpoint config, picks the upload domain and protocol from the
 * certificate and config, then chooses a single-request or sliced upload.
 */
package com.dalveren.app.network.captcha

import android.view.Choreographer
import com.google.gson.Gson
import com.dalveren.app.network.keymanagers.TwoWayAuthManager
import com.dalveren.app.react.ReactLaunchCallback
import com.dalveren.app.ui.home.react.ReactTabView
import com.dalveren.base.BaseProvider
import com.dalveren.base.network.NetworkProvider
import com.dalveren.ccms.fileDownloader.core.DownloadRequest
import com.dalveren.luban.common.fps.FpsMonitor
import com.dalveren.mms.mmsgenericuploader.MimeType
import com.dalveren.mms.mmsgenericuploader.model.image.ImageServiceCertificate
import com.dalveren.mms.mmsgenericuploader.model.vod.VodServiceCertificate
import com.dalveren.mms.mmsgenericuploader.sdkmanager.ServiceUploadListenerA
import com.dalveren.mms.mmsgenericuploader.sdkmanager.ServiceUploadListenerB
import com.dalveren.mms.mmsgenericuploader.sdkmanager.UssUploadManager
import com.dalveren.mms.mmsgenericuploader.ussupload.ListenerDelegate
import com.dalveren.mms.mmsgenericuploader.ussupload.NormalUploader
import com.dalveren.mms.mmsgenericuploader.ussupload.UploadParams
import com.dalveren.mms.mmsgenericuploader.ussupload.UssUploader
import com.dalveren.shopeetracker.eventhandler.EventLogger
import com.dalveren.sz.endpoint.endpointservice.manager.EndpointConfigManager
import com.dalveren.sz.endpoint.endpointservice.model.MMSUpload
import com.ixbevo.dynamic.guide.highlight.GuideChecker
import com.ixbevo.dynamic.guide.highlight.ScrollStopListener

class CaptchaCallbackRunnable(val target: Any, val tag: Int) : Runnable {
    override fun run() {
        when (tag) {
            0 -> finishCaptcha()
            1 -> registerKeyManagers()
            2 -> launchReactView()
            3 -> notifyDownloadFinished()
            4 -> observeFps()
            5 -> startUssUpload()
            6 -> logRealtimeEvent()
            else -> scrollToNextGuideItem()
        }
    }

    private fun finishCaptcha() {
        // The cast checks only that target is a function, because its parameter type is erased; a
        // lambda expecting another type fails only when it is invoked.
        val callback = target as (CaptchaResult) -> Unit
        callback(CaptchaResult.Finished)
    }

    private fun registerKeyManagers() {
        val provider = target as BaseProvider
        // Each pair's first and second value go to the shared key manager holder; an empty list
        // registers nothing.
        for (pair in (provider as NetworkProvider).provideX509KeyManager()) {
            TwoWayAuthManager.Holder.INSTANCE.setKeyManager(pair.first, pair.second)
        }
    }

    private fun launchReactView() {
        (target as ReactTabView.TabCallback).tabView.reactView.launch(ReactLaunchCallback())
    }

    private fun notifyDownloadFinished() {
        val request = target as DownloadRequest
        // A request without a callback is a silent no-op.
        request.callback?.onFinished(request)
    }

    private fun observeFps() {
        // This bare cast acts as a smart cast, so target can be passed on as a Choreographer
        // below.
        target as Choreographer
        FpsMonitor.observe(target)
    }

    private fun startUssUpload() {
        val uploadManager = target as UssUploadManager
        val ussUploadParams = UploadParams()
        // Fields are copied into a fresh UploadParams rather than reusing the manager's object, so
        // the edits below do not touch the manager's own parameters.
        uploadManager.params.let { sdkUploadParams ->
            ussUploadParams.biz = sdkUploadParams.retryCount
            ussUploadParams.fileType = sdkUploadParams.mimeType
            ussUploadParams.fileId = sdkUploadParams.fileId
            ussUploadParams.filePath = sdkUploadParams.filePath
            ussUploadParams.fileSize = sdkUploadParams.fileSize
            ussUploadParams.attachFile = false

            var endpointUpload: MMSUpload? = null
            // Any failure to read or parse the config leaves endpointUpload null, which keeps the
            // certificate's domain and quicDomain false below.
            try {
                val endpointString = EndpointConfigManager.getInstance().getConfig("upload")
                endpointUpload = Gson().fromJson(endpointString, MMSUpload::class.java)
            } catch (ignored: Exception) {
            }

            // Only video, audio and image set token, domain and bucket; any other type leaves them
            // unset.
            when (sdkUploadParams.mimeType) {
                MimeType.VIDEO, MimeType.AUDIO -> {
                    val certificate = sdkUploadParams.serviceCertificate as VodServiceCertificate
                    ussUploadParams.apply {
                        token = certificate.token
                        uploadDomain = certificate.uploadDomain
                        this.quicDomain = false

                        // QUIC is used only when the config lists that service, its protocol
                        // equals "quic" ignoring case, and its upload domain is non-empty; the
                        // domain then comes from the config.
                        endpointUpload?.data?.vodUpload?.services?.let { services ->
                            if (services.containsKey("shopeeuss") && services["shopeeuss"]?.protocol.equals("quic", ignoreCase = true) && !services["shopeeuss"]?.upload_domain.isNullOrEmpty()) {
                                uploadManager.logger.writeLog("debug", "MMSGU_USSManager", "USSUploadManager", "uploadFile", "use quic?=${services["shopeeuss"]?.protocol},service.upload_domain:${services["shopeeuss"]?.upload_domain}", Thread.currentThread().name)
                                uploadDomain = services["shopeeuss"]?.upload_domain
                                this.quicDomain = true
                            }
                        }

                        bucket = certificate.bucket
                    }
                }
                MimeType.IMAGE -> {
                    val certificate = sdkUploadParams.serviceCertificate as ImageServiceCertificate
                    ussUploadParams.apply {
                        token = certificate.token
                        uploadDomain = certificate.uploadDomain
                        this.quicDomain = false

                        // For images the protocol is read from the config, but the QUIC domain
                        // comes from the certificate, and it must be non-empty.
                        endpointUpload?.data?.let {
                            if (it.protocol!=null && it.protocol!!.containsKey("shopeeuss") && "quic".equals(it.protocol!!["shopeeuss"], ignoreCase = true) && !certificate.quicUploadDomain.isNullOrEmpty()) {
                                ussUploadParams.uploadDomain = certificate.quicUploadDomain
                                this.quicDomain = true
                            }
                        }

                        bucket = certificate.bucket
                    }
                }
                else -> {
                }
            }
            ussUploadParams.sliceSize = 1048576
            uploadManager.logger.writeLog("debug", "MMSGU_USSManager", "USSUploadManager", "uploadFile", "ussUploadParams:$ussUploadParams", Thread.currentThread().name)
            val ussUploader = UssUploader(ussUploadParams, uploadManager.option)
            // With sliceSize 1048576, a 1048576-byte image goes through the single request below,
            // while a 1048577-byte image or a video of any size uses the sliced upload.
            if (ussUploadParams.fileSize <= ussUploadParams.sliceSize && ussUploadParams.fileType != MimeType.VIDEO && ussUploadParams.fileType != MimeType.AUDIO) {
                // Small non-media files are uploaded in a single request
                ussUploader.listener = ServiceUploadListenerA(uploadManager)
                val normalUploader = NormalUploader(
                        ussUploadParams,
                        ussUploader.uploadOption
                )
                val listenerDelegate = ListenerDelegate(ussUploader)
                // The work is posted to the normal uploader's handler, so it runs later on that
                // handler's thread rather than inside run().
                normalUploader.handler.post(com.google.android.exoplayer2.drm.i(normalUploader, listenerDelegate, 7))
            } else {
                // This path receives ServiceUploadListenerB, while the single-request path sets
                // ServiceUploadListenerA on the uploader.
                ussUploader.upload(ServiceUploadListenerB(uploadManager))
            }
        }
    }

    private fun logRealtimeEvent() {
        EventLogger.d(target)
    }

    private fun scrollToNextGuideItem() {
        target as GuideChecker

        target.run {
            // The position is advanced before the check, so each run moves one item further. With
            // itemCount 5 and initialLastPosition 4, it becomes 5, 5 <= 5 holds, and fail() runs.
            initialLastPosition++
            val adapterSize = recyclerView?.adapter?.itemCount
            // When there is no list or adapter, adapterSize is null, fail() is skipped and the
            // null-safe calls below do nothing.
            if (adapterSize != null && adapterSize <= initialLastPosition) {
                // The target view not found
                fail()
            } else {
                // Wait for scrolling to stop
                recyclerView?.addOnScrollListener(ScrollStopListener(target, false))
                recyclerView?.smoothScrollToPosition(initialLastPosition)
            }
        }
    }
}
