/*
 * Runs one of thirteen numbered actions on the object t, or a default action, chosen by taskType,
 * so a single Runnable class can be posted for all of them. Each numbered case casts t to its own
 * type and throws ClassCastException if the pairing is wrong. Any other taskType treats t as a
 * nullable AuthListener, clears the gateway token and then notifies the listener if there is one.
 * The file-level Suppress lets this code reach members Kotlin would otherwise hide from it.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package com.renreren.common.widget.dialog

import android.content.Context
import android.view.Choreographer
import logging.FlowRegistry
import com.appsflyer.internal.AFh1gSDK
import com.facebook.react.bridge.UiThreadUtil
import com.ixtefen.reactpush.v0.BundleLoadListener
import com.dalveren.app.network.diagnosis.TcpDiagnosis
import com.dalveren.app.ui.home.native_home.page.NativeHomeView
import com.dalveren.app.ui.setting.ForbiddenZone.aptlog.AptLogView
import com.dalveren.cronet.lib.inteceptor.CallInterceptor
import com.dalveren.cronet.lib.inteceptor.CronetCallRecord
import com.dalveren.iv.model.ModelDownloader
import com.dalveren.iv.utils.TrackerConfig
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.fps.FpsMonitor
import com.dalveren.luban.module.memory.business.MemoryEventType
import com.dalveren.luban.module.memory.business.MemoryTracker
import com.dalveren.luban.trackerinternal.TrackerSdk
import com.dalveren.luban.trackerinternal.apms.model.ApmsUserAction
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.dalnezo.auth.biometric.core.system.fingerprint.DialogShowListener
import com.dalveren.dalnezo.auth.biometric.core.system.fingerprint.FingerprintDialog
import com.dalveren.splogger.SpLogger
import com.dalnezo.biz.spp.auth.AuthListener
import com.ixbevo.network.gateway.token.GatewayTokenManager
import okhttp3.Call

class DispatchRunnable(val t: Any?, val taskType: Int) : Runnable {

    override fun run() {
        when (taskType) {
            0 -> {
                (t as OperationDialog).apply {
                    // Clears the pending flag and resets startTime to -1 before dismissing, so
                    // both are reset even if dismiss throws. That exception is swallowed.
                    this.callbackPending = false
                    this.startTime = -1L
                    try {
                        dismiss()
                    } catch (t: Exception) {
                        // do nothing
                    }
                }
            }

            1 -> {
                // The served AppsFlyer SDK's AFh1gSDK has no task of its own to run here.
                t as AFh1gSDK
            }

            2 -> {
                (t as BundleLoadListener).onResume()
            }

            3 -> {
                // The served ExoPlayer runs this body itself from release(), on the playback thread:
                // isReleased makes it run once; the first run releases the session and removes
                // this reference from its manager, and later runs do nothing.
                (t as com.google.android.exoplayer2.drm.DefaultDrmSessionManager.PreacquiredSessionReference).release()
            }

            4 -> {
                // The instance is passed as the argument to TcpDiagnosis.execute.
                TcpDiagnosis.execute(t as TcpDiagnosis)
            }

            5 -> {
                NativeHomeView.requestPageModule(t as NativeHomeView)
            }

            6 -> {
                (t as AptLogView).apply {
                    // Takes a copy of the pending logs, or an empty list when there is no active
                    // handler. The task posted to the UI thread therefore gets a fixed list.
                    val logs = (SpLogger.activeHandler?.getPendingLogs() ?: emptyList()).toList()
                    UiThreadUtil.runOnUiThread(com.google.android.exoplayer2.drm.c(this, logs, 3))
                }
            }

            7 -> {
                (t as CallInterceptor).apply {
                    // Walks the tracked calls through an explicit iterator so that entries can be
                    // removed during the loop.
                    val it: MutableIterator<Map.Entry<Call, CronetCallRecord>> = calls.entries.iterator()
                    while (it.hasNext()) {
                        try {
                            val entry = it.next()
                            val call = entry.key
                            val record = entry.value
                            // Only calls already canceled by the caller are handled. The reporter
                            // gets the cancel message and error code 18, the entry is removed from
                            // calls, and then the record's own call is canceled.
                            if (call.isCanceled()) {
                                record.reporter.setError("Requests are canceled by caller CRONET_CANCEL_EXCEPTION")
                                record.reporter.setErrorCode(18)
                                it.remove()
                                record.call.cancel()
                            }
                        } catch (e: RuntimeException) {
                            e.message
                        }
                    }
                }
            }

            8 -> {
                (t as Context).apply {
                    // TrackerConfig is initialised with this context before the local config file
                    // is loaded with version "0.0.0".
                    TrackerConfig.init(this)
                    ModelDownloader.loadLocalConfig(this, "dataTrackerConfig.json", "0.0.0", false)
                }
            }

            9 -> {
                (t as FpsMonitor.FrameCallback).apply {
                    try {
                        // running is cleared before the callback is removed, so it is off even if
                        // removal throws. Every Throwable is swallowed, and the debug log is
                        // written only when debug logging is on.
                        running = false
                        Choreographer.getInstance().removeFrameCallback(frameCallback)
                        if (LLog.isDebugEnabled) {
                            LLog.d("JsFrameManager", "removeFrameCallback")
                        }
                    } catch (t: Throwable) {
                    }
                }
            }

            10 -> {
                (t as MemoryTracker).apply {
                    // Events are recorded by enum ordinal: ENTER_BACKGROUND when inBackground is
                    // true, otherwise PAGE_SWITCH. Reordering MemoryEventType therefore changes
                    // the recorded values.
                    recordEvent(if (inBackground) MemoryEventType.ENTER_BACKGROUND.ordinal else MemoryEventType.PAGE_SWITCH.ordinal)
                }
            }

            11 -> {
                (t as ByteArray).apply {
                    // Builds an ApmsUserAction from the bytes and hands it on only when TrackerSdk
                    // is initialised. An exception while handing it on goes to the tracker's error
                    // handler, while one from building the action is dropped.
                    try {
                        val userAction = ApmsUserAction(this)
                        if (TrackerSdk.isInitialized()) {
                            try {
                                androidx.recyclerview.a_2.b(userAction)
                            } catch (e: Exception) {
                                TrackerSdk.getInstance().handler.onError(e)
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }

            12 -> {
                (t as DialogShowListener).apply {
                    // Logs at level 4 when the delayed task fires.
                    FlowRegistry.log(4, "FingerprintDialog", "trigger postDelay after 200ms")
                    // The container is shown only if the window still has focus when this delayed
                    // task runs; otherwise the focus listener shows it once focus returns.
                    if (this.dialog.focused) {
                        FingerprintDialog.setContainerVisible(this.dialog, true)
                    }
                }
            }

            else -> {
                (t as AuthListener?).apply {
                    SdkUtil.logInfoPrefixed("SpaLoginCore", "[logout] onSuccess, clear token!")
                    GatewayTokenManager.getInstance().clearToken()
                    this?.onSuccess()
                }
            }

        }
    }
}
