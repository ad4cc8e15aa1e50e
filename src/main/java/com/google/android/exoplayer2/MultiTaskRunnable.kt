/*
 * Runs one of several unrelated jobs chosen by taskId, casting the single target to the type that
 * job expects, so an id paired with the wrong target type fails with a ClassCastException when
 * run() executes. The jobs are: marking the app foreground, refreshing friend info and optionally
 * syncing friends, loading and rendering a dynamic page, starting looper monitors, resetting an
 * event sender and rescheduling the shared periodic send task, starting an S3 upload, emitting a
 * page-hidden event, and, for any other id, reporting an event data source. No state is kept
 * between calls. The jobs act on objects reached through the target or through shared singletons
 * such as EventDispatcher2's static fields, ServiceRouter and DynamicPageManager.
 */
package com.google.android.exoplayer2

import android.os.SystemClock
import android.text.TextUtils
import com.ixtefen.android.appkit.thread.ThreadManager
import com.amazonaws.services.s3.model.ObjectMetadata
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.application.lifecycle.AppLifecycleTracker
import com.dalveren.app.dynamic.DynamicPageManager
import com.dalveren.app.dynamic.activity.DynamicBaseActivity
import com.dalveren.app.dynamic.activity.RenderCallback
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.friendcommon.external.decouple_api.FriendOperationsApi
import com.dalveren.friendcommon.external.decouple_api.FriendFeatureSwitches
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.RefreshFriendInfoRequest
import com.dalveren.luban.module.looper.business.LooperTask
import com.dalveren.luban.trackerinternal.base.eventHandler.EventDispatcher2
import com.dalveren.luban.trackerinternal.base.eventHandler.sender.BaseEventSender
import com.dalveren.luban.trackerinternal.base.eventHandler.sender.DefaultEventSender
import com.dalveren.luban.trackerinternal.base.manager.ThreadPools
import com.dalveren.mms.mmsgenericuploader.MimeType
import com.dalveren.mms.mmsgenericuploader.sdkmanager.BaseUploader
import com.dalveren.mms.mmsgenericuploader.sdkmanager.S3TransferListener
import com.dalveren.mms.mmsgenericuploader.sdkmanager.S3UploadManager
import com.dalveren.app.react.lifecycle.PageVisibilityObserver
import com.dalveren.sdk.util.SdkLogger
import com.dalveren.shopeetracker.mmp.MMPUtil
import com.dalveren.shopeetracker.model.EventDataSource
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The target and taskId are fixed at construction and must be created as a matching pair, because
 * run() picks the cast from taskId alone.
 */
class MultiTaskRunnable(@JvmField val target: Any?, @JvmField val taskId: Int) : Runnable {

    override fun run() {
        // Ids 0 to 7 have their own branch; every other value, negative ones included, falls
        // through to the else branch.
        when (taskId) {
            0 -> {
                (target as h2).e()
            }

            1 -> {
                (target as AppLifecycleTracker).state = AppLifecycleTracker.State.FOREGROUND
            }

            2 -> {
                val phoneContacts = RefreshFriendInfoRequest(target as List<*>?)
                val friendSort = androidx.recyclerview.a_2()
                var type = 2
                val router = ServiceRouter.instance
                // router.get can return null when no implementation is registered, and the safe
                // call then skips the refresh without any error.
                router.get(ShopeeApplication.getInstance().moduleContext, FriendOperationsApi::class.java)
                    ?.refreshFriendInfo(phoneContacts, friendSort, type)
                // The sync runs only when the switch is exactly true; a missing switches service
                // gives null, which counts as off.
                if (router.get(
                        ShopeeApplication.getInstance().moduleContext,
                        FriendFeatureSwitches::class.java
                    )?.isFriendsContactsByAccountEnabled == true
                ) {
                    router.get(
                        ShopeeApplication.getInstance().moduleContext,
                        FriendOperationsApi::class.java
                    )?.syncShopeeFriends()

                }
            }

            3 -> {
                val activity = target as DynamicBaseActivity
                SdkLogger.info(
                    "DynamicBaseActivity",
                    "pageId: ${activity.getViewModel().accessKey} start template init and render"
                )
                val templateManager = DynamicPageManager
                // One try covers loading, template lookup and rendering, so any failure is only
                // logged, and the background task at the end still runs.
                try {
                    templateManager.loadPageData(activity.getViewModel().accessKey)
                    val templates = templateManager.getTemplates(activity.getViewModel().accessKey)
                    val pageTemplate = templateManager.getBizData(activity.getViewModel().accessKey)
                    // viewState is set before the empty check, so the business data is stored even
                    // when there is no template to render.
                    activity.getViewModel().viewState = pageTemplate
                    if (templates.isNotEmpty()) {
                        // Only the first template is rendered here, but the whole list and this
                        // elapsed-realtime start time are handed to RenderCallback.
                        val start = SystemClock.elapsedRealtime()
                        // A null dynamicView skips the render, so no RenderCallback is created
                        // either.
                        activity.dynamicView?.render(
                            activity.getViewModel().accessKey, templates[0].templateKey, templates[0].template, pageTemplate.key,
                            RenderCallback(activity, templates, start)
                        )
                    } else {
                        SdkLogger.info(
                            "DynamicBaseActivity",
                            "pageId: ${activity.getViewModel().accessKey} renderWithTemplate empty templateModel"
                        )
                    }
                } catch (e: Exception) {
                    SdkLogger.error("DynamicBaseActivity", "renderWithTemplate error: $e")
                }
                // This runs after the try block in every case: successful render, empty template
                // list or caught exception.
                ThreadManager.execute(com.google.firebase.perf.transport.b_2(activity, 1))
            }

            4 -> {
                for (monitor in (target as LooperTask).getMonitors()) {
                    monitor.startMonitor()
                }
            }

            5 -> {
                val sender = target as DefaultEventSender
                // The !! throws a NullPointerException if the sender has no strategy, and this
                // happens before any reset is done.
                val strategy = (sender as BaseEventSender).strategy!!
                strategy.reportInterval = strategy.defaultReportInterval
                strategy.batchSize = strategy.defaultBatchSize
                // The period is changed and the task rescheduled only when it differs from 40
                // seconds. A second run therefore only resets the report interval and batch size.
                if (40L != EventDispatcher2.periodSeconds) {
                    EventDispatcher2.periodSeconds = 40L
                    // In the background only the period field changes; no task is scheduled until
                    // something else reads the new period.
                    if (EventDispatcher2.foreground) {
                        // Restart the periodic task with the new period
                        val failure: Exception? = try {
                            try {
                                val future = EventDispatcher2.scheduledFuture
                                // cancel(false) lets a send that is already running finish. A null
                                // future makes the safe call a no-op, so scheduling still goes
                                // ahead.
                                if (future == null || !future.isCancelled) {
                                    EventDispatcher2.scheduledFuture?.cancel(false)
                                }
                            } catch (e: Exception) {
                                // A failure to cancel is reported but does not stop the reschedule
                                // below, so the old future may stay live beside the new one.
                                EventDispatcher2.handler?.onError(e)
                            }
                            val service = ThreadPools.networkService
                            val task = EventDispatcher2.sendTask
                            val period = EventDispatcher2.periodSeconds
                            // The initial delay equals the period, so the first send happens 40
                            // seconds after this point and then every 40 seconds.
                            EventDispatcher2.scheduledFuture = service.scheduleAtFixedRate(task, period, period, TimeUnit.SECONDS)
                            null
                        } catch (e: Exception) {
                            e
                        }
                        // Failures from scheduling, such as rejection by the executor, go to the
                        // handler; with no handler they are dropped.
                        if (failure != null) {
                            EventDispatcher2.handler?.onError(failure)
                        }
                    }
                }
            }
            6 -> {
                val manager = target as S3UploadManager
                // The result is stored on the manager before the null check, so a failed creation
                // leaves transferUtility null.
                val sdk = manager.createTransferUtility(manager.context, false)
                manager.transferUtility = sdk
                // With no transfer utility the listener, if set, gets a failure result marked
                // UploadFileFailed, and return ends the job before any key or metadata is built.
                if (sdk == null) {
                    val commonError =
                        manager.buildUploadResult(null, "s3UploadSdk create failed", true)
                    val listener = manager.listener
                    if (listener != null) {
                        listener.onUploadResult(
                            commonError,
                            BaseUploader.UploadError.UploadFileFailed
                        )
                    }
                    return
                }

                val uploadConfig = manager.params.serviceCertificate
                // The default key format is the two literals joined, "{vid}.{extend}"; for a video
                // with fileId "abc" this yields "abc.mp4".
                var fileName: String =
                    if (!TextUtils.isEmpty(uploadConfig.keyFormat)) uploadConfig.keyFormat else "{vid" +
                            "}.{extend}"

                val uploadObjectMeta = ObjectMetadata()

                val uploadTask = manager.params
                // Images use fileId as the key unchanged and ignore keyFormat. Any other mime type
                // gives an empty key and sets no content type.
                val userFileMeta =
                    when (uploadTask.mimeType) {
                        MimeType.VIDEO -> {
                            uploadObjectMeta.contentType = "video/mp4"
                            fileName
                                .replace("{vid}", uploadTask.fileId)
                                .replace("{extend}", "mp4")
                        }

                        MimeType.AUDIO -> {
                            uploadObjectMeta.contentType = "audio/aac"
                            fileName
                                .replace("{vid}", uploadTask.fileId)
                                .replace("{extend}", "aac")
                        }

                        MimeType.IMAGE -> {
                            uploadObjectMeta.contentType = "image/jpeg"
                            uploadTask.fileId
                        }

                        else -> ""
                    }

                val s3Metadata = manager.params.serviceCertificate.s3Metadata
                // Keys and values are turned into strings with toString(), so non-string metadata
                // is stored in its printed form.
                if (s3Metadata != null
                    && s3Metadata.isNotEmpty()
                ) {
                    val mapData: MutableMap<String, String> = HashMap()
                    for ((key1, value) in s3Metadata) {
                        mapData[key1.toString()] = value.toString()
                    }
                    manager.logger.writeLog(
                        "debug",
                        "MMSGU_S3Manager", "S3UploadManager",
                        "uploadFile", "userMetadata:$mapData",
                        Thread.currentThread().name
                    )
                    uploadObjectMeta.userMetadata = mapData
                }
                val bucketId = manager.params.serviceCertificate.bucket
                val selectedFile: File = File(manager.params.filePath)
                // The previous observer, if any, has its transfer listener cleared before the new
                // upload is started.
                manager.transferObserver?.cleanTransferListener()
                try {
                    val observer = sdk.upload(
                        bucketId,
                        userFileMeta,
                        selectedFile,
                        uploadObjectMeta
                    )
                    // The observer is stored before the listener is attached, so
                    // S3TransferListener sees the current observer on the manager.
                    manager.transferObserver = observer
                    observer.setTransferListener(S3TransferListener(manager))
                } catch (e: Exception) {
                    // Upload exceptions are not rethrown; they are posted to the manager's handler
                    // together with the manager.
                    manager.handler.post(androidx.window.layout.r(manager, e, 4))
                }

            }

            7 -> {
                val tracker = target as PageVisibilityObserver
                // All pending callbacks and messages on the handler are removed on every run,
                // whatever the visibility state.
                tracker.handler.removeCallbacksAndMessages(null)
                // The event is sent only for COMPLETELY_HIDDEN; a null eventEmitter silently skips
                // it.
                if (tracker.state == PageVisibilityObserver.VisibilityState.COMPLETELY_HIDDEN) {
                    // The payload names the page, for example {"reactTag":12}.
                    val params = com.google.gson.JsonObject()
                    params.addProperty("reactTag", tracker.reactTag)
                    tracker.eventEmitter?.emit("pageBecameCompletelyHidden", params.toString())
                }

            }

            else -> {
                // The catch-all casts the target to EventDataSource, so it must be one for every
                // id outside 0 to 7.
                MMPUtil.report(target as EventDataSource)
            }
        }
    }

}
