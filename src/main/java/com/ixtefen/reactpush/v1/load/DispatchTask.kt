/*
 * Defers one of several single-object actions behind one Runnable, selected by kind. run() casts
 * the target to the type that kind expects. Kinds 0, 1 and 3 to 7 have branches. Any other kind,
 * including 2, matches no branch and does nothing. The actions include resuming a bundle load,
 * resolving the advertising id into the data store, logging scroll FPS, dropping an activity's
 * gesture listeners, showing the anti-scam dialog, caching RCMD data and advancing a countdown
 * view.
 */
package com.ixtefen.reactpush.v1.load

import android.app.Activity
import android.os.SystemClock
import com.beeasy.renreren.R
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.reactpush.v0.BundleLoadListener
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.DataStore
import com.dalveren.app.data.utils.AdvertisingIdStatus
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.fps.collectors.ScrollFpsCollector
import com.dalveren.luban.common.utils.gson.SafeGson
import com.dalveren.luban.module.fullload.business.gesture.GestureListenerRegistry
import com.dalveren.dalnezo.auth.shpssdk.ui.AntiScamActivity
import com.dalveren.dalnezo.auth.shpssdk.ui.ExitClickListener
import com.dalveren.shopeetracker.eventhandler.CacheManager
import com.dalveren.shopeetracker.rcmd.RCMDData
import com.dalveren.szconfigurationcenter.ServerTimeUtil
import com.dalveren.ui.component.base.BaseDialog
import com.dalveren.ui.component.button.PButton
import com.ixbevo.dynamic.render.CountdownView

/**
 * Runnable that dispatches to one of several deferred actions on a single target, selected by [kind].
 */
class DispatchTask(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (target as BundleLoadListener).onResume()
            1 -> {
                val store = target as DataStore
                var id: String
                try {
                    // getAdvertisingIdInfo is a blocking Play services call and should not run on
                    // the main thread.
                    val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(ShopeeApplication.getInstance())
                    id = advertisingIdInfo.id ?: ""
                    // The stored value is the id itself or the name of a status. An empty id with
                    // limited ad tracking becomes "LAT", while an empty id without it is stored as
                    // the empty string. Example: missing Play services stores "NoGoogleService".
                    if (id.isEmpty() && advertisingIdInfo.isLimitAdTrackingEnabled) {
                        id = AdvertisingIdStatus.LAT.name
                    }
                } catch (e: GooglePlayServicesNotAvailableException) {
                    AppLogger.logException(e)
                    id = AdvertisingIdStatus.NoGoogleService.name
                } catch (e: GooglePlayServicesRepairableException) {
                    AppLogger.logException(e)
                    id = AdvertisingIdStatus.NoGoogleServiceRepairable.name
                } catch (e: Exception) {
                    AppLogger.logException(e)
                    id = AdvertisingIdStatus.Exception.name
                }
                store.advertisingId = id
            }
            3 -> {
                val collector = target as ScrollFpsCollector
                try {
                    // getDropFrames is called twice, once for the rate and once for the JSON dump.
                    LLog.d(
                        "FPS",
                        collector.getSceneName() + " Scrolling Fluency Rate: " +
                            collector.calculateFluencyRate(collector.getDropFrames()) + " Scrolling Drop Frame: " +
                            SafeGson.toJsonSafe(collector.getDropFrames())
                    )
                } catch (e: Throwable) {
                    // logging failures are ignored
                }
            }
            4 -> {
                val activity = target as Activity
                // Listeners are keyed by the activity's hashCode. The list is cleared before the
                // entry is removed, and runCatching swallows any exception.
                runCatching {
                    val hashCode = activity.hashCode()
                    val activityGestures = GestureListenerRegistry.activityListeners
                    if (activityGestures.containsKey(hashCode)) {
                        if (LLog.isDebug) {
                            LLog.verbose("FullLoad_GestureManager", "remove $activity all gesture listener")
                        }
                        val gestures = activityGestures.get(hashCode)
                        gestures?.listeners?.clear()
                        activityGestures.remove(hashCode)
                    }
                }
            }
            5 -> {
                val activity = target as AntiScamActivity
                val dialog = BaseDialog(activity)
                dialog.setContentView(R.layout.spp_dialog_anti_scam_unblock)
                // With setCancelable(false), back presses and outside touches do not close the
                // dialog. The OK button, if found, gets an ExitClickListener holding both the
                // dialog and the activity.
                dialog.setCancelable(false)
                val button: PButton? = dialog.findViewById(R.id.btn_ok)
                if (button != null) {
                    button.setBackgroundResource(R.drawable.spp_bg_btn_theme_radius_8_sp)
                    button.setOnClickListener(ExitClickListener(dialog, activity))
                }
                dialog.show()
            }
            6 -> CacheManager.cacheRcmdData(target as RCMDData)
            7 -> {
                val countdown = target as CountdownView
                val mode = countdown.countMode
                // Mode 0 stops the timer and then refreshes the text. Mode 1 counts down to
                // endTime, and mode 2 counts up from startTime. Any other mode only refreshes the
                // text.
                if (mode != 0) {
                    if (mode != 1) {
                        if (mode == 2) {
                            // server synchronised time when available, device time otherwise
                            val now = if (ServerTimeUtil.syncElapsedRealtime >= 0L && ServerTimeUtil.serverTime >= 0L) {
                                // Server time is projected from the device elapsed clock. Example:
                                // sync at 1000 ms elapsed with server time 5,000,000 and elapsed
                                // now 3000 gives 5,002,000.
                                SystemClock.elapsedRealtime() - ServerTimeUtil.syncElapsedRealtime + ServerTimeUtil.serverTime
                            } else {
                                System.currentTimeMillis()
                            }
                            // Example: startTime 5,000,000 and now 5,002,000 give a displayTime of
                            // 2000 ms.
                            val startTime = countdown.startTime
                            countdown.displayTime = now - startTime
                            val endTime = countdown.endTime
                            // Once now reaches endTime, the display is capped at the full span
                            // endTime minus startTime. The finish action is dispatched, and the
                            // text is updated with the timer stopped. The return skips the final
                            // updateText.
                            if (now >= endTime) {
                                countdown.displayTime = endTime - startTime
                                val listener = countdown.listener
                                if (listener != null) {
                                    countdown.dispatchAction(countdown.finishAction, listener)
                                }
                                countdown.updateText(false)
                                countdown.stopTimer()
                                return
                            }
                        }
                    } else {
                        // Example: endTime 5,010,000 and now 5,002,000 give a displayTime of 8000
                        // ms.
                        countdown.displayTime = countdown.endTime - (
                            if (ServerTimeUtil.syncElapsedRealtime >= 0L && ServerTimeUtil.serverTime >= 0L) {
                                SystemClock.elapsedRealtime() - ServerTimeUtil.syncElapsedRealtime + ServerTimeUtil.serverTime
                            } else {
                                System.currentTimeMillis()
                            }
                            )
                        // A zero or negative remainder is clamped to 0, the finish action fires,
                        // and the timer stops. The return skips the second updateText.
                        if (countdown.displayTime <= 0L) {
                            countdown.displayTime = 0L
                            val listener = countdown.listener
                            if (listener != null) {
                                countdown.dispatchAction(countdown.finishAction, listener)
                            }
                            countdown.updateText(false)
                            countdown.stopTimer()
                            return
                        }
                    }
                } else {
                    countdown.stopTimer()
                }
                // Reached by mode 0, by any mode other than 1 or 2, and by modes 1 and 2 before
                // the end, so the text is refreshed once per tick.
                countdown.updateText(false)
            }
        }
    }
}
