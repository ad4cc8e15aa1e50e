/*
 * Runs one of several captured actions chosen by kind, casting target and param to the types that
 * kind expects. The actions are unrelated to one another: publishing terms groups to a
 * LoginViewModel and handing a page config to a Web2Activity's runnable. Others attach an
 * FpsMonitor as a draw listener, write an ANR portal-info stub file, or force a Hermes GC on a
 * React context. The rest report an attachment upload result or notify a collection scheduler.
 * Each run performs one action and keeps no state beyond the three constructor fields.
 */
package com.renreren.login.ui.activity

import android.view.View
import com.facebook.react.bridge.ReactContext
import com.dalveren.app.web2.Web2Activity
import com.dalveren.luban.base.filecache.extension.CacheTimeHelper
import com.dalveren.luban.base.filecache.extension.writeFile
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.fps.FpsMonitor
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.utils.app.AppInfoHolder
import com.dalveren.luban.common.utils.encrypt.Md5Utils
import com.dalveren.luban.module.anr.business.AnrBusinessHelper
import com.dalveren.luban.module.anr.business.AnrTask
import com.dalveren.luban.module.anr.business.PortalInfoStreamWriter
import com.dalveren.luban.module.anr.business.ReportWriteFailLogger
import com.dalveren.mms.mmsgenericuploader.sdkmanager.WsAttachUploadListener
import com.dalveren.mms.mmsgenericuploader.sdkmanager.WsUploadManager
import com.dalveren.mms.mmsgenericuploader.uploader.UploadCallback
import com.dalveren.shpssdk.SPSResultCallback
import com.dalveren.shpssdk.device.analytics.collection.CollectionScheduler
import com.dalveren.splogger.SpLogger
import com.dalveren.web.sdk.bridge.protocol.configurepage.ConfigurePageRequest
import outline.strings.Concat
import outline.text.builder.StringBuilderFactory
import com.renreren.login.consentflow.bean.TermsResponse
import org.json.JSONObject
import java.io.File
import java.util.UUID

/**
 * Kinds missing from the when, including 1, take the else branch. That branch expects a
 * SpLogger.UploadCallback and a Throwable.
 */
class TaskRunnable2 : Runnable {
    @JvmField
    val target: Any?
    @JvmField
    val param: Any?
    // Selects which captured action this runnable performs.
    @JvmField
    val kind: Int

    constructor(target: Any?, param: Any?, kind: Int) {
        this.target = target
        this.param = param
        this.kind = kind
    }

    override fun run() {
        when (kind) {
            0 -> {
                val b = target!! as LoginViewModel.TermsCallback
                val tosData = param!! as TermsResponse
                // The outer view model's terms LiveData receives the response's termGroups through
                // setValue, so kind 0 must run on the main thread.
                b.outer.terms.setValue(tosData.termGroups)
            }
            2 -> {
                val activity = target!! as Web2Activity
                val config = param!! as ConfigurePageRequest.ConfigMessage
                // Nothing happens when the activity's runnable is null; otherwise the config is
                // stored on it before being published to its message hub.
                activity.runnable?.run {
                    this.config = config
                    mMessageHub.publish(config)
                }
            }
            3 -> {
                val view = target!! as View
                val monitor = param!! as FpsMonitor
                // Removing before adding means a repeated run does not leave the monitor attached
                // one extra time.
                view.viewTreeObserver.run {
                    removeOnDrawListener(monitor)
                    addOnDrawListener(monitor)
                }
            }
            4 -> {
                val stub = target!! as AnrTask
                val file = param!! as File
                try {
                    LLog.debug("ANR_Task2", "delay save anr stub file")
                    // The session id falls back to "unknown" when the time provider throws, and
                    // the random UUID keeps the MD5 key distinct even for the same time.
                    val sessionId = try {
                        CacheTimeHelper.timeProvider.currentTime()
                    } catch (e: Throwable) {
                        "unknown"
                    }
                    val key = Md5Utils.getMD5("${sessionId}_${UUID.randomUUID()}")
                    val portalInfo = AnrBusinessHelper.createPortalInfo(null, key, null, 44)
                    // Tagging the first item's commonInfo is best-effort, so a failure there still
                    // lets the stub file be written.
                    try {
                        portalInfo.items?.get(0)?.commonInfo?.run {
                            setPointId(CommonInfo.PointId.AndroidANR)
                            updateCcmsVersion()
                        }
                    } catch (e: Throwable) {
                    }
                    // A failure in the key, the portal info or the write lands in the outer catch
                    // and is only logged.
                    file.writeFile(PortalInfoStreamWriter(portalInfo), ReportWriteFailLogger)
                    LLog.debug("ANR_Task2", "write portal json file success!")
                } catch (t: Throwable) {
                    LLog.error(
                        "ANR_Task2",
                        Concat.join(StringBuilderFactory.create("preparePortalInfoStubFileAsync, err: "), t)
                    )
                }
            }
            5 -> {
                val reactContext = param as ReactContext?

                try {
                    // Kind 5 ignores target; a null context or missing reactHelper does nothing,
                    // and anything the GC call throws is ignored.
                    reactContext?.let { AppInfoHolder.reactHelper?.forceHermesGC(it) }
                } catch (ignore: Throwable) {
                }
            }
            6 -> {
                val listener = target!! as WsAttachUploadListener
                val jsonObject = param!! as JSONObject
                listener.uploader.logger.writeLog(
                    "debug", "MMSGU_WSManager", "WSUploadManager", "uploadAttachFile_onUploadSucceed",
                    StringBuilderFactory.create("jsonObject:").append(jsonObject.toString()).toString(),
                    Thread.currentThread().name
                )
                // The single JSON string is wrapped in a set for buildRequest. The built request
                // is stored on the uploader before its listener, if present, receives it with a
                // null second argument.
                val jsonList: HashSet<String> = hashSetOf()
                jsonList.add(jsonObject.toString())
                listener.uploader.request = WsUploadManager.buildRequest(listener.uploader, true, false, jsonList)
                val uploadListener = listener.uploader.listener
                if (uploadListener != null) {
                    (uploadListener as UploadCallback).onUploadResult(listener.uploader.request, null)
                }
            }
            7 -> {
                val scheduler = target as CollectionScheduler
                val callback = param as SPSResultCallback
                CollectionScheduler.notifyResult(scheduler, callback)
            }
            else -> {
                val callback = target!! as SpLogger.UploadCallback
                val throwable = param!! as Throwable
                callback.onFailure(throwable)
            }
        }
    }
}
