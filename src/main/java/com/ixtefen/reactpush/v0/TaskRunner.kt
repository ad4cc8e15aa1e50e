/*
 * Defers one of nine actions behind a single Runnable. The constructor records a target, an
 * optional argument and an integer kind. run() casts the target and the argument to the types that
 * kind expects and acts on them. Instances keep no state beyond these three values. If the kind
 * does not match the object types, the casts throw ClassCastException only when run() executes,
 * not at construction. Kind 4 carries a server notification through a local handler, the friend
 * service, the ctime store and an ack, then may forward it to React Native. Any kind outside 0 to
 * 8 is taken as a successful auth gateway response.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.ixtefen.reactpush.v0

import android.app.Activity
import android.content.Context
import android.graphics.SurfaceTexture
import android.view.Surface
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.android.exoplayer2.util.NetworkTypeObserver
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.google.firebase.perf.config.DeviceCacheManager
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.request.chat.MsgAckRequest
import com.dalveren.app.react.ReactManager
import com.dalveren.app.react.modules.app.notification.NotiRegisterModule
import com.dalveren.app.ui.home.native_home.popup.PopupManager
import com.dalveren.app.web.WebRegister
import com.dalveren.arch.network.tcp.processor.NotificationCommandProcessor
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.friendcommon.external.decouple_api.FriendOperationsApi
import com.dalveren.luban.module.rnlag.business.RnLagTask
import com.dalveren.mms.mmsgenericuploader.sdkmanager.ServiceUploadListenerB
import com.dalveren.mms.mmsgenericuploader.sdkmanager.UssUploadManager
import com.dalveren.mms.mmsgenericuploader.ussupload.UploadResult
import com.dalveren.multifunctionalcamera.usecase.CameraUseCase
import com.dalveren.protocol.action.Notification
import com.dalveren.dalnezo.auth.auth.model.param.AuthResponse
import com.ixbevo.network.gateway.api.GatewayCallback

/**
 * Runnable that dispatches to one of several deferred actions, selected by [kind].
 */
class TaskRunner(
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
    @JvmField val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (target as BundleTaskHandler).handle(argument as BundleTask)
            1 -> {
                // The observer's network type is read when the runnable executes, not when it is
                // posted, so the listener gets the value current at run time.
                val observer = target as NetworkTypeObserver
                (argument as NetworkTypeObserver.Listener).onNetworkTypeChanged(observer.networkType)
            }
            2 -> {
                // The new texture is wrapped in a Surface, stored on the view and announced to
                // each listener before the old texture and surface are released. Listeners
                // therefore get the replacement before the old one is freed. On the first swap
                // both old values are null, so the safe calls skip the releases.
                val view = target as SphericalGLSurfaceView
                val surfaceTexture = argument as SurfaceTexture
                val oldSurfaceTexture = view.surfaceTexture
                val oldSurface = view.surface
                val surface = Surface(surfaceTexture)
                view.surfaceTexture = surfaceTexture
                view.surface = surface
                for (listener in view.videoSurfaceListeners) {
                    listener.onVideoSurfaceCreated(surface)
                }
                oldSurfaceTexture?.release()
                oldSurface?.release()
            }
            3 -> DeviceCacheManager.a(target as DeviceCacheManager, argument as Context)
            4 -> {
                val processor = target as NotificationCommandProcessor
                val notification = argument as Notification
                // The handler is looked up by the integer noticode. When no handler is registered
                // for that code, local handling is skipped and the remaining steps still run.
                val noticode = notification.noticode.toInt()
                val handler = processor.handlerFor(noticode)
                handler?.handleNotification(notification)
                val gson = WebRegister.GSON
                val notificationJson = gson.toJson(notification)
                // The friend service is looked up through the service router and gets the
                // notification as the same Gson JSON. If it is not available, this step is
                // skipped.
                val friendApi = ServiceRouter.get(ShopeeApplication.getInstance().coreContext, FriendOperationsApi::class.java)
                friendApi?.handleFriendInAppNotification(notificationJson)
                // A notification without ctime stores 0 as the latest ctime.
                val ctime = notification.ctime ?: 0
                // The !! throws NullPointerException if the application component has not been
                // created.
                ShopeeApplication.getInstance().appComponent!!.notificationStore().latestCtime.set(ctime)
                val ackRequest = MsgAckRequest()
                ackRequest.notificationId = notification.id
                // The ack always carries session id 0. It is sent for every notification on this
                // path, before any React delivery and whether or not React is ready.
                ackRequest.sessionId = 0L
                ackRequest.send()
                val reactManager = ReactManager.getInstance()
                // The JS event needs three things: an initialized manager, a React instance
                // manager and a current React context. If any is missing, the notification is
                // still handled, stored and acked, but no event is emitted.
                if (reactManager.isInitialized) {
                    val manager = reactManager.appComponent.reactInstanceManager()
                    if (manager != null) {
                        val currentReactContext = manager.currentReactContext
                        if (currentReactContext != null) {
                            // The !! throws if NotiRegisterModule is not registered in this React
                            // context.
                            val nativeModule = currentReactContext.getNativeModule(NotiRegisterModule::class.java)!!
                            var payload = JsonObject()
                            // The default payload holds the whole notification as a JSON string
                            // under "data".
                            payload.addProperty("data", gson.toJson(notification))
                            var shouldEmit = true
                            // 1219 carries task based pushes, routed by task name
                            if (notification.noticode.toInt() == 1219 &&
                                nativeModule.getRegisteredTaskNames().contains(notification.task_name)
                            ) {
                                // Example: noticode 1219 with the registered task name
                                // "friends_event_push" replaces the payload with a type and a
                                // reduced data object. Noticode 1219 with another registered task
                                // name keeps the default payload, without a type. Noticode 1219
                                // with an unregistered task name falls through to the noticode
                                // check.
                                if (notification.task_name == "friends_event_push") {
                                    payload = JsonObject()
                                    payload.addProperty("type", notification.noticode)
                                    val data = JsonObject()
                                    data.addProperty("ctime", notification.ctime)
                                    data.addProperty("noticode", notification.noticode)
                                    data.addProperty("task_name", notification.task_name)
                                    data.addProperty("custom_data", notification.custom_data)
                                    // The inner object goes in as a string, so JS receives JSON
                                    // nested inside a JSON string.
                                    payload.addProperty("data", data.toString())
                                }
                            } else if (nativeModule.getRegisteredNotiCodes().contains(notification.noticode)) {
                                // A registered non-task code keeps the full default data and gains
                                // a "type" field.
                                payload.addProperty("type", notification.noticode)
                            } else {
                                shouldEmit = false
                            }
                            if (shouldEmit) {
                                // The payload is emitted as a string, and the popup updater then
                                // gets the same payload object keyed by the task name.
                                currentReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                                    .emit("didReceiveServerEvent", payload.toString())
                                val taskName = notification.task_name
                                PopupManager.inAppUpdater.updateInAppPopupMsg(taskName, payload)
                            }
                        }
                    }
                }
            }
            5 -> {
                val task = target as RnLagTask
                val activity = argument as Activity
                // Monitoring for the activity is finished first, then started again for the same
                // activity under its page name. If there is no monitor, only the finish happens.
                task.finishMonitoring(activity, null)
                val monitor = task.monitor
                monitor?.start(activity, pageName = task.getPageName(activity))
            }
            6 -> {
                val uploader = target as ServiceUploadListenerB
                val result = argument as UploadResult
                // The result event is built before the listener is checked, so it is built even
                // when nobody receives it.
                val event = UssUploadManager.buildUploadResult(uploader.manager, result, null, true)
                // The error type comes from the stage the upload ended in. Nothing is reported
                // when no listener is set.
                val error = uploader.manager.toErrorType(result.stage)
                val callback = uploader.manager.listener
                callback?.onUploadResult(event, error)
            }
            7 -> {
                val useCase = target as CameraUseCase
                val pendingAction = argument as CameraUseCase.PendingAction
                // The pending action runs only when both camera and controller are present.
                // Otherwise it is dropped for this run.
                if (useCase.camera != null) {
                    val controller = useCase.controller
                    if (controller != null) {
                        pendingAction.execute(controller)
                    }
                }
            }
            8 -> {
                // A null target does nothing, and whatever the function returns is discarded.
                @Suppress("UNCHECKED_CAST")
                val callback = target as ((Any?) -> Any?)?
                callback?.invoke(argument)
            }
            else -> (target as GatewayCallback<AuthResponse>).onSuccess(argument as AuthResponse)
        }
    }
}
