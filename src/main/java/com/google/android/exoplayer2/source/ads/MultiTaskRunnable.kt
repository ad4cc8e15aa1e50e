/*
 * Runs one of several unrelated jobs selected by a_5, casting b and c to the inputs that job
 * needs. Branch 2 is the delayed check armed by DispatchRunnable branch 2, and it acts only if the
 * loading view is still set when it fires. The other branches do the following: set auto-lock
 * through a bridge, patch split APK paths on a provider's application info, stop and discard an
 * FPS monitor, configure an upload client and start an upload on the manager's handler, or
 * unregister a push message handler.
 */
package com.google.android.exoplayer2.source.ads

import outlined.ExceptionMessageFormatter
import android.app.Activity
import android.content.pm.ApplicationInfo
import android.content.pm.ProviderInfo
import com.chinanetcenter.wcs.android.a_2
import com.chinanetcenter.wcs.android.api.d
import com.dalveren.addon.screen.bridge.web.AutoLockBridge
import com.dalveren.addon.screen.proto.AutoLockRequest
import com.dalveren.app.dynamic.wrapper.DynamicPickAndExtract
import com.dalveren.app.dynamic.wrapper.DynamicWrapperRunnable
import com.dalveren.app.startup.BaseStartupProvider
import com.dalveren.luban.module.fps.business.monitors.FpsMonitorManager
import com.dalveren.mms.mmsgenericuploader.MimeType
import com.dalveren.mms.mmsgenericuploader.model.image.ImageServiceCertificate
import com.dalveren.mms.mmsgenericuploader.model.vod.VodServiceCertificate
import com.dalveren.mms.mmsgenericuploader.sdkmanager.BaseUploader
import com.dalveren.mms.mmsgenericuploader.sdkmanager.WsUploadManager
import com.ixbevo.merge_common.services.message.PushMessageHandler
import com.ixbevo.message_center.MessageCenterManager
import util.text.builder.StringBuilderFactory

/**
 * Values 0 to 5 of a_5 each have their own branch, and every other value reaches the last branch.
 */
class MultiTaskRunnable(
        @JvmField val b: Any?,
        @JvmField val c: Any?,
        @JvmField val a_5: Int
) : Runnable {
    override fun run() {
        when (a_5) {
            0 -> {
                ExceptionMessageFormatter.format(b as Throwable?, StringBuilder())
                throw NullPointerException()
            }
            1 ->
                (b as AutoLockBridge).let { bridge ->
                    (c as AutoLockRequest).let { request ->
                        try {
                            // Any Exception from the provider is swallowed, so a failed call has
                            // no effect on the caller.
                            bridge.provider.setAutoLock(bridge.context, request)
                        } catch (e: Exception) {
                        }
                    }
                }
            2 ->
                (b as DynamicPickAndExtract).let { pick ->
                    (c as Activity).let { activity ->
                        if (pick.loadingView != null) {
                            activity.runOnUiThread(DynamicWrapperRunnable(
                                pick, activity, 0
                            ))
                        }
                    }
                }
            3 ->
                (b as BaseStartupProvider).let { provider ->
                    (c as ProviderInfo?).let { info ->
                        // Fill in split APK paths that are missing on the provider's application info
                        val applicationInfo: ApplicationInfo? = info?.applicationInfo
                        val splitPublicSourceDirs = applicationInfo?.splitPublicSourceDirs
                        // Only a null or empty array is replaced, and an existing non-empty array
                        // is kept. A null info or a null application info makes both steps no-ops.
                        if (splitPublicSourceDirs == null || splitPublicSourceDirs.isEmpty()) {
                            applicationInfo?.apply {
                                this.splitPublicSourceDirs = provider.publicSplitDirs
                            }
                        }
                        // The two arrays are checked separately, so one can be filled while the
                        // other is kept.
                        val splitSourceDirs = applicationInfo?.splitSourceDirs
                        if (splitSourceDirs == null || splitSourceDirs.isEmpty()) {
                            applicationInfo?.apply {
                                this.splitSourceDirs = provider.splitSourceDirs
                            }
                        }
                    }
                }
            // Does nothing when no monitor is registered for the scenario. Otherwise the monitor
            // is removed from the shared map before it is ended, so a second call for the same
            // scenario finds nothing.
            4 ->
                (b as String).let { scenario ->
                    (c as String).let { fromPage ->
                        FpsMonitorManager.monitors.let { monitors ->
                            if (monitors.containsKey(scenario)) monitors.remove(
                                scenario
                            ).let { monitor ->
                                monitor?.apply {
                                    // running is cleared before end is called.
                                    this.running = false
                                    this.end(
                                        null, null, scenario,
                                        fromPage
                                    )
                                    // Any error while clearing records or the view is ignored, and
                                    // by then the monitor is already out of the map.
                                    try {
                                        this.records.clear()
                                        this.currentView = null
                                    } catch (e: Throwable) {
                                    }
                                }
                            }
                        }
                    }
                }
            5 ->
                (b as WsUploadManager).let { manager ->
                    (c as BaseUploader.UploadListener?).let { listener ->
                        val uploadOption = a_2().apply {
                            // The first field is fixed at 5. The next two both take the manager's
                            // timeout, and the last takes its retry count.
                            this.a = 5
                            this.b = manager.option.timeout
                            this.c = this.b
                            this.d = manager.option.retryCount
                        }

                        manager.logger.writeLog("debug", "MMSGU_WSManager", "WSUploadManager", "setClientConfig", StringBuilderFactory.create("mUploadOption.timeout:").append(manager.option.timeout).append(", mUploadOption.retryCount:").append(manager.option.retryCount).toString(), Thread.currentThread().name)

                        // The option is applied before the certificate is chosen and the upload
                        // domain is set below.
                        d.h(uploadOption)
                        val uploadParams = manager.uploadParams
                        // IMAGE takes an ImageServiceCertificate, while VIDEO and AUDIO take a
                        // VodServiceCertificate. A certificate of the wrong kind throws
                        // ClassCastException, and any other mime type leaves the previous
                        // certificate in place.
                        when (uploadParams.mimeType) {
                            MimeType.IMAGE -> manager.serviceCertificate = uploadParams.serviceCertificate as ImageServiceCertificate?
                            MimeType.VIDEO, MimeType.AUDIO -> manager.serviceCertificate = uploadParams.serviceCertificate as VodServiceCertificate?
                        }

                        // Reads uploadDomain from whichever certificate is set at this point.
                        d.i(manager.serviceCertificate.uploadDomain)
                        d.g(1024)
                        // The listener and start time are assigned before the post, so both are in
                        // place when the posted runnable runs.
                        manager.listener = listener
                        manager.startTime = java.lang.System.currentTimeMillis()
                        manager.handler.post(androidx.activity.d(manager, 10))
                    }
                }
            else ->
                (b as MessageCenterManager).let { manager ->
                    (c as PushMessageHandler).let { listener ->
                        manager.listeners.remove(listener)
                    }
                }
        }
    }
}
