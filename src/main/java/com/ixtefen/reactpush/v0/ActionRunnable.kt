/*
 * Packs many small deferred actions into one Runnable class. The constructor takes a target object
 * and an integer kind, and run casts the target to the type that kind expects and performs that
 * action. Kinds 0 to 8 each fix one target type, and any other value treats the target as a
 * HighlightGuide. A mismatched pairing therefore fails with a ClassCastException only when run
 * executes, not at construction. Instances hold no state of their own beyond target and kind.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.ixtefen.reactpush.v0

import android.view.View
import com.ixtefen.reactpush.util.FileUtils
import com.google.firebase.messaging.WithinAppServiceConnection
import com.dalveren.app.application.shopeetask.ShopeeTaskStatusCallback
import com.dalveren.app.ui.auth2.captcha.SppWebPopupActivity
import com.dalveren.app.ui.auth2.login.spp.WelcomeBannerView
import com.dalveren.glide.monitor.GlideEventRegistry
import com.dalveren.luban.api.image.ImageReportData
import com.dalveren.dalnezo.auth.biometric.BiometricManager
import com.dalveren.dalnezo.auth.ui.BiometricGuideActivity
import com.dalveren.shopeetracker.eventhandler.EventLogger
import com.dalveren.ubt.model.UserBehaviorEvent
import com.ixbevo.dynamic.guide.highlight.HighlightGuide
import java.io.File

class ActionRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val file = target as File
                try {
                    FileUtils.delete(file)
                } catch (e: Exception) {
                    // failures are ignored
                }
            }
            // Reads the bind request's intent action, then calls finish on the request.
            1 -> (target as WithinAppServiceConnection.BindRequest).also { it.intent.action; it.finish() }
            2 -> (target as ShopeeTaskStatusCallback.DrawListener).apply {
                try {
                    // The draw listener is removed only from a live observer, but view and handler
                    // are cleared either way. Any exception during this is swallowed, so run still
                    // returns normally.
                    if (view?.viewTreeObserver?.isAlive == true) {
                        view?.viewTreeObserver?.removeOnDrawListener(this)
                    }
                    view = null
                    handler = null
                } catch (e: Exception) {
                }
            }
            3 -> (target as SppWebPopupActivity).also {
                it.binding.run {
                    this.progressBar.visibility = View.GONE
                }
            }
            4 -> (target as WelcomeBannerView).apply {
                if (banners.isNotEmpty()) {
                    // 如果有多个广告，那么就执行自动轮播的功能
                    if (banners.size > 1) {
                        // Advances one page with animation and reposts autoScrollTask after
                        // rotationIntervalMs, so each run schedules the next one and rotation
                        // continues while more than one banner exists.
                        viewPager.setCurrentItem(viewPager.currentItem + 1, true)
                        handler.postDelayed(autoScrollTask, rotationIntervalMs)
                    }
                }
            }
            5 -> GlideEventRegistry.instance.notifyImageInfo(target as ImageReportData)
            6 -> (target as BiometricGuideActivity).apply {
                if (!isFinishing) {
                    finish()
                }
                // Success with a null result goes to the shared BiometricManager callback. The
                // callback is then cleared, so a repeated run does not notify it twice.
                val manager = BiometricManager.Holder.INSTANCE
                manager.callback?.onSuccess(null)
                manager.callback = null
            }
            7 -> EventLogger.logEvent(target as UserBehaviorEvent)
            // Kind 8 accepts any lambda that takes no arguments and returns Unit.
            8 -> (target as () -> Unit).invoke()
            else -> (target as HighlightGuide).apply {
                // Only when no highlight rectangle exists and the guide has not already failed
                // does it deactivate the checker and hide the current view.
                if (highlightRect == null) {
                    if (!failed) {
                        guideChecker?.active = false
                        layerType?.hideCurrentView()
                    }
                }
            }
        }
    }
}
