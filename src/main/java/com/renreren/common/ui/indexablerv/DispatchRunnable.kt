/*
 * Packs many unrelated deferred actions into one Runnable: the tag picks the action and the target
 * is cast to the type that action needs. The suppressions let the file reach members not normally
 * visible from here, such as the media period's released flag and callback. Each tag must be
 * paired with a target of the matching type, or run throws ClassCastException; tags 0 to 11 are
 * listed, and any other tag treats the target as a GuideController.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package com.renreren.common.ui.indexablerv

import android.app.Activity
import com.facebook.react.bridge.queue.MessageQueueThreadImpl
import com.google.android.exoplayer2.source.ProgressiveMediaPeriod
import com.google.android.exoplayer2.source.hls.HlsSampleStreamWrapper
import com.dalveren.app.dynamic.activity.DynamicScannerActivity
import com.dalveren.app.network.captcha.CaptchaManager
import com.dalveren.app.network.captcha.CaptchaResult
import com.dalveren.app.pkgsize.diskusage.GetDiskUsageSize
import com.dalveren.app.ui.home.handler.HomeHandlerState
import com.dalveren.app.ui.home.react.ReactTabView
import com.dalveren.livechat.chatcore.presenter.ChatBotPresenter
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.utils.app.AppInfoHolder
import com.dalveren.luban.fastjsstack.FastJsStack
import com.dalveren.luban.module.jsframegraph.business.JsFrameGraphTask
import com.dalveren.luban.module.rnblock.business.RNBlockTask
import com.dalveren.shpssdk.device.RiskTokenManager2
import com.ixbevo.dynamic.guide.core.GuideController
import com.ixbevo.dynamo.template.DynamoTemplateManager
import java.util.Objects

/**
 * Holds the target and tag unchanged; all the work happens when run is called, on whatever thread
 * runs it.
 */
class DispatchRunnable(target: Any, tag: Int) : Runnable {
    val target: Any
    val tag: Int

    init {
        this.target = target
        this.tag = tag
    }

    override fun run() {
        when (tag) {
            0 -> IndexableLayout.runPostedTask(target as IndexableLayout)
            1 -> {
                val period = target as ProgressiveMediaPeriod
                // A released period is skipped; otherwise requireNonNull throws if no callback is
                // set, before the loading request is passed on.
                if (!period.released) {
                    val callback = period.callback
                    Objects.requireNonNull(callback)
                    callback!!.onContinueLoadingRequested(period)
                }
            }
            2 -> (target as HlsSampleStreamWrapper).maybeFinishPrepare()
            3 -> {
                val scanner = target as DynamicScannerActivity
                // Only the static page id is preloaded, and only while the template manager is
                // enabled.
                if (DynamoTemplateManager.isEnabled()) {
                    DynamoTemplateManager.preloadPage(DynamicScannerActivity.getPageId())
                }
            }
            4 -> (target as CaptchaManager).callback.invoke(CaptchaResult.Finished)
            5 -> GetDiskUsageSize.collectDiskUsage(target as GetDiskUsageSize)
            6 -> (target as HomeHandlerState).initialized = false
            7 -> (target as ReactTabView).reload()
            8 -> (target as ChatBotPresenter).pollMessages()
            9 -> {
                val business = target as JsFrameGraphTask
                // Any Throwable from the thread lookup or from starting sampling is caught and
                // discarded.
                try {
                    // A null at any step of the chain to the JS queue thread ends the action
                    // quietly, and only a MessageQueueThreadImpl yields a looper thread to sample.
                    val activity = business.activityRef?.get() as Activity?
                    if (activity != null) {
                        val jsQueueThread =
                            AppInfoHolder.reactContextProvider?.getReactContext(activity)?.getCatalystInstance()
                                ?.getReactQueueConfiguration()?.getJSQueueThread()
                        var jsThread: Thread? = null
                        if (jsQueueThread is MessageQueueThreadImpl) {
                            jsThread = jsQueueThread.getLooper()?.getThread()
                        }
                        if (jsThread != null) {
                            if (LLog.isDebug) {
                                LLog.d(
                                    "JS_FRAME_GRAPH_Task",
                                    "start js sampling: ${jsThread.name} ${jsThread.id}"
                                )
                            }
                            FastJsStack.startSampling(jsThread)
                        }
                    }

                } catch (e: Throwable) {
                }
            }

            10 -> (target as RNBlockTask).startDetector()
            // The target is cast as nullable, so a null target passes through to
            // dispatchReportConfig.
            11 -> RiskTokenManager2.dispatchReportConfig(target as RiskTokenManager2?)
            else -> {
                val controller = target as GuideController
                // The page index is reset to 0 before the listener hears of the dismissal, so a
                // listener that reads it sees the first page.
                controller.pageIndex = 0
                controller.dismissListener?.onDismiss()
                controller.dismiss()
            }
        }
    }
}
