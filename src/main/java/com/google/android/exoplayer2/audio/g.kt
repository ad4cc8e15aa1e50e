/*
 * Dispatches one of thirteen small jobs by type, each running on whatever thread executes the
 * Runnable. The jobs cover player audio and DRM event forwarding, welcome-view setup, status text,
 * grid image binding, page tag bookkeeping, view-tree monitor registration, cache expiry removal,
 * merge-result reporting, gateway success callbacks, risk-token completion and upload-config
 * reset. targetApply and targetSet are cast per branch, so a pair of the wrong types throws
 * ClassCastException. Any type outside 0 to 11 falls to the upload-config branch.
 */
@file:Suppress("UNCHECKED_CAST")
package com.google.android.exoplayer2.audio

import android.app.Activity
import android.graphics.Bitmap
import com.dalveren.app.ui.auth2.login.spp.SppLoginActivity
import com.dalveren.app.ui.auth2.login.spp.SppWelcomeViewImpl
import com.dalveren.app.ui.auth2.login.spp.WelcomeBannerAdapter
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus.PfbStatusItem
import com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus.PfbStatusView
import com.dalveren.app.util.ImageGridLoader
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.fps.FpsMonitor
import com.dalveren.luban.common.lcp.TraversalMonitor
import com.dalveren.luban.common.lcp.ViewTreeTraversalHelper
import com.dalveren.luban.common.lcp.ViewTreeTraversalListener
import com.dalveren.luban.common.utils.lru.LruCacheWithExpireTime
import com.dalveren.mms.mmsgenericuploader.signaling.MergeFileClient
import com.dalveren.mms.mmsgenericuploader.ussupload.SliceUploader
import com.dalveren.mms.mmsgenericuploader.ussupload.UploadStage
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.dalnezo.auth.password.model.param.VerifyCaptchaResponse
import com.dalveren.dalnezo.livenesscheck.bean.ReportLivenessResultResponse
import com.dalveren.shopeexlog.config.XLog
import com.dalveren.shpssdk.device.RiskTokenManager
import com.dalveren.sz.loguploader.TaskRunner
import com.dalveren.sz.loguploader.UploadConfigHandler
import com.ixbevo.network.gateway.api.GatewayCallback
import java.lang.ref.WeakReference
import java.util.ArrayList

class g(
    val targetApply: Any?,
    val targetSet: Any?,
    val type: Int
) : Runnable {
    override fun run() {
        when (type) {
            // Type 0 hands the exception to the audio dispatcher's audioSinkError.
            0 -> { (targetApply as AudioRendererEventListener.EventDispatcher).let { eventDispatcher ->
                (targetSet as Exception).let { e->
                    eventDispatcher.audioSinkError(e)
                }
            } }
            // Reports restored DRM keys to the listener, using the window index and media period
            // id held by the dispatcher.
            1 -> { (targetApply as DrmSessionEventListener.EventDispatcher).let { eventDispatcher->
                (targetSet as DrmSessionEventListener).onDrmKeysRestored(eventDispatcher.windowIndex, eventDispatcher.mediaPeriodId)
            } }
            // targetSet is the banner-data list, and it is passed to the welcome view as its third
            // constructor argument.
            2 -> { (targetApply as SppLoginActivity).let { _this ->
                val isFromPhoneLogin = targetSet as List<WelcomeBannerAdapter.BannerData>
                SdkUtil.logInfoPrefixed(_this.logTag, "switchToWelcomeView")
                val bundle = _this.bundle
                val input = SppWelcomeViewImpl(
                    _this,
                    bundle,
                    isFromPhoneLogin
                )
                // The view finishes inflating by hand before it is stored as both contentView and
                // loginView3 and then installed through setupContentView.
                input.onFinishInflate()
                _this.contentView = input
                _this.loginView3 = input
                _this.setupContentView(input)
            } }
            // The status line is the message prefixed with "INFO: ", so a null message yields
            // "INFO: null".
            3 -> { (targetApply as String?).let { message ->
                (targetSet as PfbStatusView).addStatus(
                    PfbStatusItem(
                        "INFO: $message",
                        com.ixtefen.reactpush.util.SyncStatus.INFO
                    )
                )
            } }
            4 -> { (targetApply as ImageGridLoader.GridTarget).let { gridTarget ->
                (targetSet as Bitmap?).let { bitmap ->
                    val imageView = gridTarget.loader.viewRef.get()
                    // The bitmap is set only if viewRef still returns a view, the view's tag still
                    // equals the loader's joined URLs, and the h.d check on the bitmap and view is
                    // false. A view whose tag now names other URLs keeps its current image.
                    if (imageView != null && (imageView.tag as String) == gridTarget.loader.joinUrls() && !androidx.appcompat.h.d(
                            bitmap,
                            imageView
                        )
                    ) {
                        imageView.setImageBitmap(bitmap)
                    }
                }
            } }
            5 -> { (targetApply as String).let { pageName ->
                (targetSet as String).let { className ->
                    val tagsByKey = FpsMonitor.tagsByKey
                    // The first class name for a page creates that page's list, and later names
                    // are appended to it, repeats included, so the list keeps insertion order.
                    if (!tagsByKey.containsKey(pageName)) {
                        tagsByKey[pageName] = ArrayList()
                    }
                    val orDefault: MutableList<String>? = tagsByKey[pageName]
                    orDefault?.add(className)
                }
            } }
            6 -> { (targetApply as Activity).let { activity ->
                (targetSet as TraversalMonitor).let { listener ->
                    runCatching {
                        LLog.info("ViewTreeTraversal", "add view tree listener $activity")
                        // Listeners are keyed by the activity's hashCode, with one listener per
                        // key holding the activity through a WeakReference. Each monitor is added
                        // to the listener for its key, and any failure is swallowed by
                        // runCatching.
                        val hashCode = activity.hashCode()
                        val listeners = ViewTreeTraversalHelper.listenersByActivity
                        if (!listeners.containsKey(hashCode)) {
                            listeners[hashCode] = ViewTreeTraversalListener(WeakReference(activity))
                        }
                        listeners[hashCode]?.addMonitor(listener)
                    }
                }
            } }
            7 -> { (targetApply as LruCacheWithExpireTime<Any?, Any?>).let { cache -> targetSet.let { key ->
                try {
                    // The key is removed from both the map and the key queue so that neither keeps
                    // the expired entry; a failure is logged, not thrown.
                    cache.cache.remove(key)
                    cache.keyQueue.remove(key)
                } catch (e: Throwable) {
                    LLog.error(
                        "LruCacheWithExpireTime",
                        "LruCacheWithExpireTime removeAfterExpireTime failed, ${e.message}"
                    )
                }
            } } }
            8 -> { (targetApply as SliceUploader).let { _this ->
                (targetSet as MergeFileClient.MergeResult).let { mergeResult ->
                    _this.mLogger.writeLog("debug", "MMSGU_SliceUploader", "SliceUploader", "doSliceSerialUpload","merge result:$mergeResult", Thread.currentThread().name)
                    // Merge code 0 builds a Done result that carries the file id, and any other
                    // code builds a MergeFailed result with no file id. If no listener is set, the
                    // result is dropped.
                    val uploadResult = if (mergeResult.code == 0) {
                        _this.buildResult(
                            mergeResult.code,
                            mergeResult.message,
                            mergeResult.fid,
                            UploadStage.Done
                        )
                    } else {
                        _this.buildResult(mergeResult.code, mergeResult.message, null, UploadStage.MergeFailed)
                    }
                    _this.mListener?.onResult(uploadResult)

                }
            } }
            // Types 9 and 10 only narrow the response type before passing the response, null
            // included, to onSuccess.
            9 -> { (targetApply as GatewayCallback<Any?>).let { callback->
                callback.onSuccess(targetSet as VerifyCaptchaResponse?)
            } }
            10 ->{  (targetApply as GatewayCallback<Any?>).let { callback->
                callback.onSuccess(targetSet as ReportLivenessResultResponse?)
            } }
            // Passes the manager and the request id, which may be null, to
            // RiskTokenManager.completePendingFor.
            11 -> { (targetApply as RiskTokenManager).let { manager->
                (targetSet as String?).let { requestId->
                    RiskTokenManager.completePendingFor(manager, requestId)
                }
            } }
            else ->{ (targetApply as UploadConfigHandler).let { callback->
                (targetSet as String?).let { json->
                    callback.let { uploadConfigHandler ->
                        XLog.d("a", "get upload config success $json")
                        // The config list is emptied and its index reset to 0 before the handler
                        // and the JSON are handed to TaskRunner.runOnIoThread, so no configs from
                        // an earlier fetch remain.
                        uploadConfigHandler.uploadTask.configList.clear()
                        uploadConfigHandler.uploadTask.configIndex = 0
                        TaskRunner.runOnIoThread(com.appsflyer.internal.l(uploadConfigHandler, json, 9))
                    }
                }
            } }
        }
    }
}
