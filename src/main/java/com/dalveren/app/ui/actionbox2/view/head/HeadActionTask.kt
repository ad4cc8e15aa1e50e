/*
 * A single Runnable that picks one of several unrelated jobs by kind and casts payload and extra
 * to the types that job expects. Kind 0 applies folder unread counts to an ActionBoxHeadView, and
 * 1 resolves a short link over HTTP with a cache. Kind 2 registers an app foreground listener, 3
 * handles a failed websocket file upload, 4 runs navigator interceptors, and 5 passes a captured
 * file to a liveness callback. Every other kind shows a LiveActivityNotifier notification. If kind
 * and argument types do not match, ClassCastException is thrown when run() executes, not when the
 * task is built.
 */
package com.dalveren.app.ui.actionbox2.view.head

import android.app.Application
import android.content.Context
import android.os.Build
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.viewmodel.noti.FolderNotiBadgeInfo
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper
import com.dalveren.app.util.redirect.RedirectHelper
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.foreground.AppForegroundMgr
import com.dalveren.luban.common.foreground.AppForegroundListener
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.mms.mmsgenericuploader.sdkmanager.BaseUploader
import com.dalveren.mms.mmsgenericuploader.sdkmanager.FileUploadListener
import com.dalveren.mms.mmsgenericuploader.sdkmanager.WsUploadManager
import com.dalveren.mms.mmsgenericuploader.uploader.UploadCallback
import com.dalveren.navigator.LaunchCallback
import com.dalveren.navigator.NavigatorImpl
import com.dalveren.navigator.interceptor.PathInterceptor
import com.dalveren.dalnezo.livenesscheck.core.LivenessCheckForwarder
import com.dalveren.splogger.SpLogger
import com.ixbevo.message_center.handler.LiveActivityNotifier
import java.io.File
import okhttp3.HttpUrl
import okhttp3.Request

class HeadActionTask(val payload: Any,
    val extra:Any, val kind:Int) : Runnable {

    override fun run() {

        when(kind) {
            0->{

                var head = payload as ActionBoxHeadView
                var folderInfo = extra as FolderNotiBadgeInfo

                // folder 51 is always refreshed, it also drives the "read all" counter
                var key = LinkedHashSet<Int>(head.actionCategoryViewMap.keys)
                // Adding 51 to a copy of the keys means 51 is processed even when it has no view.
                // LinkedHashSet keeps the map's order and drops the duplicate if 51 is already a
                // key.
                key.add(51)
                key.forEach { keyId ->
                    val newCount = folderInfo.unreadCountMap[keyId] ?: 0
                    // A missing count becomes 0, so a folder absent from unreadCountMap has its
                    // badge cleared. For example, map {51:7} with keys {3,51} sets folder 3 to 0
                    // and folder 51 to 7, and labels read-all (7).
                    head.actionCategoryViewMap[keyId]?.setUnreadCount(newCount)
                    if (keyId == 51) {
                        head.refreshReadAllLabel(newCount)
                    }
                }

            }
            3->{

                var onFileUploadListener = payload as FileUploadListener
                var mHashSet = extra as HashSet<String>

                // The uploading flag lets the failure path run only once per uploader. A later
                // task for the same uploader only logs and returns.
                if (onFileUploadListener.uploader.uploading) {
                    onFileUploadListener.uploader.logger.writeLog("debug",
                        "MMSGU_WSManager", "WSUploadManager",
                        "uploadFile_onSliceUploadFailured",
                        "has received callback from ws, return directly!",
                        Thread.currentThread().name)
                } else {
                    onFileUploadListener.uploader.uploading = true
                    onFileUploadListener.uploader.logger.writeLog("debug",
                        "MMSGU_WSManager", "WSUploadManager",
                        "uploadFile_onSliceUploadFailured",
                        "uploadFileFailed,$mHashSet",
                        Thread.currentThread().name)


                    // The request is rebuilt from the failed set before the callback fires, so
                    // onUploadResult receives this new request together with UploadFileFailed.
                    onFileUploadListener.uploader.request =
                        WsUploadManager.buildRequest(
                            onFileUploadListener.uploader,
                            false,
                            true,
                            mHashSet)
                    val listener = onFileUploadListener.uploader.listener
                    if (listener != null) {
                        (listener as UploadCallback)
                            .onUploadResult(
                                onFileUploadListener.uploader.request,
                                BaseUploader.UploadError.UploadFileFailed)
                    }
                }
            }
            4->{
                var navigator = payload as NavigatorImpl
                var action = extra as PathInterceptor.Action

                // Each interceptor gets a fresh LaunchCallback for the action's path, and
                // clearState is called only on those whose result has proceed set. Any Throwable
                // ends the loop and is dropped.
                try {
                    for (interceptor in navigator.interceptors) {
                        if (interceptor.intercept(action.activity, action.path,
                                LaunchCallback(navigator, action.path, action.data, false, false, action.option)).proceed) {
                            interceptor.clearState()
                        }
                    }
                }catch (e:Throwable) {
                }
            }
            5 ->{
                // The file goes straight to the forwarder's callback, with no check that it
                // exists.
                var forwarder = payload as LivenessCheckForwarder
                val result = extra as File
                forwarder.callback.onSaveCaptureImage(result)
            }
            1 ->{
                // resultBlock is called once per run, with the cached value, the resolved HttpUrl,
                // or null.
                var resultBlock = extra as (Any?)->Unit
                var shortUrl = payload as String
                SpLogger.d("URL_ROUTER", "Handling $shortUrl Short link resolver", null)
                val cache = RedirectHelper.shortLinkCache
                // A cache hit is removed as it is returned. The next call for the same short URL
                // goes to the network again.
                if (cache.containsKey(shortUrl)) {
                    resultBlock(cache.remove(shortUrl))
                } else {
                    var resolvedUrl: HttpUrl? = null
                    try {
                        val builder = Request.Builder().url(shortUrl)
                        // The referer is used once: it is attached to this request and then
                        // cleared in RedirectHelper.
                        val referer = RedirectHelper.referer
                        if (referer != null) {
                            builder.header("Referer", referer)
                            RedirectHelper.referer = null
                        }
                        builder.header("User-Agent", "platform=native_android os_ver=" + Build.VERSION.SDK_INT)
                        // This call blocks. On Android's main thread it throws
                        // NetworkOnMainThreadException, which the catch below turns into a null
                        // result.
                        val response = FirebasePerfOkHttpClient.execute(
                            ShopeeApplication.getInstance().appComponent!!.okHttpClient()
                                .newCall(builder.build()))
                        try {
                            // Closing releases the response body, but the request, and so the
                            // final URL after redirects, can still be read afterwards. A failing
                            // close is ignored.
                            response.close()
                        } catch (e: Exception) {
                        }
                        // the request of the response carries the final url after redirects
                        val url = response.request.url
                        RedirectHelper.shortLinkCache.put(shortUrl, url)
                        resolvedUrl = url
                    } catch (e: Throwable) {
                        // Any failure, including a malformed URL rejected by Request.Builder,
                        // leaves resolvedUrl null and is only logged.
                        SpLoggerHelper.log("resolveShortLink fail-> " + e.message)
                    }
                    resultBlock(resolvedUrl)
                }
            }
            2 ->{
                var listener = payload as AppForegroundListener
                var foregroundMgr = extra as AppForegroundMgr
                LLog.log("AppForegroundMgr", "registerForegroundListener")
                // The listener is added on every run, even when lifecycle callbacks are already
                // registered.
                AppForegroundMgr.listeners.add(listener)
                val context = AppContextHolder.context
                // Looks for the Application in this order: the held context itself, the holder's
                // application, then the context's applicationContext. The result is null if none
                // of them is an Application.
                val application: Application? = if (context is Application) {
                    context
                } else AppContextHolder.application ?: if (context?.applicationContext is Application) {
                    AppContextHolder.context?.applicationContext as Application
                } else {
                    null
                }
                // isCallbackRegistered stops foregroundMgr from being registered twice. If no
                // Application is found, nothing is registered and a later run tries again.
                if (application != null && !AppForegroundMgr.isCallbackRegistered) {
                    application.registerActivityLifecycleCallbacks(foregroundMgr)
                    AppForegroundMgr.isCallbackRegistered = true
                }
            }
            else ->{
                // Reached for every kind not matched above.
                var item = payload as LiveActivityNotifier
                var context = extra as Context

                item.showNotification(context)
            }

        }


    }
}
