/*
 * Runs one of several unrelated jobs, chosen by taskType, and casts payload and context to
 * whatever types that branch needs. A mismatched cast throws ClassCastException before the branch
 * does any work. The largest branch fills fields of an AnrBusiness's portal info for one
 * AppStateType, then starts a DiagnosisTask unless an update ran within the last minute. Other
 * branches show a toast, pass a result to a bridge callback, hand a drawable to an image listener,
 * call CpuGaugeCollector.b, or send a TCP auth request. The object keeps no state of its own
 * beyond its three constructor values.
 */
package com.google.android.exoplayer2.source.ads

import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.SystemClock
import base.MessageTcpV2
import com.ixtefen.android.appkit.logging.AppLogger
import com.google.firebase.perf.session.gauges.CpuGaugeCollector
import com.google.firebase.perf.util.Timer
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.network.diagnosis.DiagnosisTask
import com.dalveren.app.react.modules.app.luna.LunaRnModule
import com.dalveren.design.toast.Toast2
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.foreground.AppForegroundMgr
import com.dalveren.luban.common.model.AppStateType
import com.dalveren.luban.common.model.portal.PortalInfo
import com.dalveren.luban.common.utils.app.AppInfoHolder
import com.dalveren.luban.common.utils.device.DeviceInfoProvider
import com.dalveren.luban.common.utils.net.NetworkMonitor2
import com.dalveren.luban.common.utils.page.ActivePageInfo
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.common.utils.breadcrumbs.BreadCrumbUtils
import com.dalveren.luban.module.anr.business.AnrBusiness
import com.dalveren.luban.threads.ThreadPoolUtils
import com.dalveren.luban.toggle.FeatureToggles
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.sz.bizcommon.logger.SzLogger
import com.dalveren.sz.bizcommon.rn.fastimage.FastImageListener
import com.ixbevo.notification.StartAuthCallback
import com.ixbevo.notification.TcpAuthHandler
import com.ixbevo.tcp.TcpManager
import com.ixbevo.tcp.model.TcpRequest

/**
 * The meaning of payload and context depends entirely on taskType, so a caller must pair each
 * taskType with arguments of the matching types.
 */
class MiscTaskRunnable(
    @JvmField val payload: Any?,
    @JvmField val context: Any?,
    @JvmField val taskType: Int
) : Runnable {

    /**
     * Each call runs exactly one branch, so the same instance re-run repeats the same job.
     */
    override fun run() {
        when (taskType) {
            0 -> {
                // This path always throws a NullPointerException.
                throw NullPointerException()
            }
            // Both casts are non-null, so a null payload or context throws here.
            1 -> CpuGaugeCollector.b(payload as CpuGaugeCollector, context as Timer)
            2 -> {
                val text = payload as String
                // A nullable cast, so a missing icon is passed on as null rather than failing.
                val icon = context as Int?
                ToastManager
                AppLogger.logFormat("BBToastManager:%s", text)
                Toast2.showToast(Toast2(text, icon, 4), 7)
            }
            // The unchecked generic cast only checks for BridgeCallback at runtime, not its type
            // argument.
            3 -> LunaRnModule.sendResult(payload as String, context as BridgeCallback<DataResponse<Any>>)
            4 -> {
                val type = payload as AppStateType
                val business = context as AnrBusiness
                when (type) {
                    AppStateType.PAGE_ID -> {
                        // The toggle is read again on each call, so the page source could differ
                        // between the id and name lines if the toggle changes in between.
                        business.portalInfo?.setPageId((if (FeatureToggles.useActivePageInfo) ActivePageInfo else PageUtils).getPageId())
                        business.portalInfo?.setPageName((if (FeatureToggles.useActivePageInfo) ActivePageInfo else PageUtils).getPageName())
                        business.portalInfo?.setUserId(AppInfoHolder.getUserId())
                        business.portalInfo?.setMemoryInfo(DeviceInfoProvider.getAvailableMemory())
                        business.portalInfo?.setStorageInfo(DeviceInfoProvider.getAvailableStorage())
                        business.portalInfo?.setAppVersion(AppInfoHolder.getAppVersion())
                        business.portalInfo?.setAppVersionCode(AppInfoHolder.getAppVersionCode())
                        business.portalInfo?.setAppEnvironment(AppInfoHolder.getAppEnvironment())
                        val portal = business.portalInfo
                        if (portal != null) {
                            val reference = (if (FeatureToggles.useActivePageInfo) ActivePageInfo else PageUtils).getActivityRef()
                            // Any missing link gives an empty version: a null reference, a
                            // collected activity, a null provider, or a provider returning null.
                            val version = if (reference != null) {
                                val activity = reference.get() as Activity?
                                if (activity != null) {
                                    AppInfoHolder.dreBundleProvider?.getDreBundleVersion(activity) ?: ""
                                } else {
                                    ""
                                }
                            } else {
                                ""
                            }
                            portal.setDreBundleVersion(version)
                        }
                    }
                    // Like several other branches, this one also refreshes the user id, memory and
                    // storage alongside its own field.
                    AppStateType.BREAD_CRUMB -> {
                        business.portalInfo?.setBreadCrumbs(BreadCrumbUtils.snapshot())
                        business.portalInfo?.setUserId(AppInfoHolder.getUserId())
                        business.portalInfo?.setMemoryInfo(DeviceInfoProvider.getAvailableMemory())
                        business.portalInfo?.setStorageInfo(DeviceInfoProvider.getAvailableStorage())
                    }
                    AppStateType.FOREGROUND -> {
                        // The foreground time is written only when the app is in the foreground.
                        // In the background the flag becomes false and the earlier time is kept.
                        business.portalInfo?.setForeground(AppForegroundMgr.isInForeground)
                        if (AppForegroundMgr.isInForeground) {
                            business.portalInfo?.setForegroundTime(SystemClock.uptimeMillis())
                        }
                        business.portalInfo?.setUserId(AppInfoHolder.getUserId())
                        business.portalInfo?.setMemoryInfo(DeviceInfoProvider.getAvailableMemory())
                        business.portalInfo?.setStorageInfo(DeviceInfoProvider.getAvailableStorage())
                    }
                    // Any exception while reading the stack is swallowed, and the ActivityInfo is
                    // still attached with whatever was set before the failure.
                    AppStateType.ACTIVITY_INFO -> {
                        val portal = business.portalInfo
                        if (portal != null) {
                            val activityInfo = PortalInfo.ActivityInfo()
                            try {
                                val stack = PageUtils.getPageType()
                                activityInfo.setStack(stack)
                                // Count the line breaks of the activity stack.
                                var count = 0
                                for (ch in stack) {
                                    if (ch == '\n') {
                                        count++
                                    }
                                }
                                // The index is the number of line breaks, lowered by one when
                                // above zero. For example, "A\nB\nC\n" has 3 breaks, giving index
                                // 2. A stack with no breaks gives index 0.
                                activityInfo.setIndex(count)
                                if (activityInfo.getIndex() > 0) {
                                    activityInfo.setIndex(activityInfo.getIndex() - 1)
                                }
                            } catch (e: Throwable) {
                            }
                            portal.setActivityInfo(activityInfo)
                        }
                    }
                    AppStateType.NETWORK_STATUS -> {
                        business.portalInfo?.setNetworkType(NetworkMonitor2.getNetworkType())
                        business.portalInfo?.setNetworkStatus(NetworkMonitor2.getNetworkStatus().getStatusValue())
                    }
                    AppStateType.USER_ID -> {
                        business.portalInfo?.setUserId(AppInfoHolder.getUserId())
                    }
                    AppStateType.SESSION -> {
                        val portal = business.portalInfo
                        if (portal != null) {
                            // Both flags are set on the shared session state before it is
                            // attached, so other holders of AppLogger.sessionInfo see the same
                            // changes.
                            AppLogger.sessionInfo?.getState()?.setUpdateFlag(1)
                            AppLogger.sessionInfo?.getState()?.setUploadFlag(0)
                            portal.setSession(AppLogger.sessionInfo)
                        }
                    }
                    AppStateType.MEMORY -> {
                        business.portalInfo?.setMemoryInfo(DeviceInfoProvider.getAvailableMemory())
                    }
                    AppStateType.STORAGE -> {
                        business.portalInfo?.setStorageInfo(DeviceInfoProvider.getAvailableStorage())
                    }
                    else -> LLog.info("ANR_Common", "unknown type, skip")
                }
                // Skip the refresh when the last update was less than a minute ago.
                if (business.lastUpdateTime > 0L && SystemClock.uptimeMillis() - business.lastUpdateTime < 60000L) {
                    // Only the diagnosis is throttled; the portal fields above are already
                    // updated. A lastUpdateTime of 0 always passes. For example, with last = 10000
                    // and now = 40000, the 30000 ms gap is under 60000, so it skips. At now =
                    // 75000 the 65000 ms gap is enough, so the task runs.
                    LLog.info("ANR_Common", "skip for frequently update")
                } else {
                    // DiagnosisTask runs on the pool thread, not the one running this branch.
                    ThreadPoolUtils.execute(DiagnosisTask(business, 2))
                }
            }
            5 -> {
                val listener = payload as FastImageListener
                val drawable = context as Drawable?
                try {
                    // Exceptions from the listener are only logged by message, so a faulty
                    // listener cannot break the thread that runs this task.
                    listener.onDrawableReady(drawable)
                } catch (e: Throwable) {
                    SzLogger.e("native-fast-image-monitor", e.message)
                }
            }
            else -> {
                // Every taskType outside 0 to 5 lands here, including negatives, so any other
                // value requires this request and handler pair.
                val authReq = payload as MessageTcpV2.RequestShopeepayTokenLogin
                val handler = context as TcpAuthHandler
                val requestId: String = authReq.requestid
                // The request id is taken from the request itself, and the handler is wrapped in a
                // StartAuthCallback that receives the send's outcome.
                TcpManager.getInstance().send(TcpRequest(requestId, 15, authReq), StartAuthCallback(handler))
            }
        }
    }
}
