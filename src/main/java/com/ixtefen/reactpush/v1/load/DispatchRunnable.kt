/*
 * Defers one of several single-object actions behind one Runnable. The caller supplies a target
 * and a kind, and run() casts the target to the type that kind expects and makes one call. Actions
 * include pausing a bundle load, destroying a React instance, publishing chat unread counts,
 * finishing a home page load, logging a data point and re-laying out a gallery view. A kind that
 * does not match the target's type throws ClassCastException at run time. Any kind above 12 is
 * handed to the tracker's executeTask.
 */
package com.ixtefen.reactpush.v1.load

import android.app.NotificationManager
import android.view.View
import androidx.work.ListenableWorker
import chatsdk.ChatSdk
import com.facebook.react.ReactInstanceManager
import com.ixtefen.reactpush.v0.BundleLoadListener
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.dalveren.app.domain.data.DataUtils
import com.dalveren.app.pushnotification.PushNotificationHelper
import com.dalveren.app.react.protocol.rnappevent.BizChatUnreadCountUpdateEventData
import com.dalveren.app.ui.home.native_home.page.NativeHomeView
import com.dalveren.app.util.datapoint.DataPointService
import com.dalveren.app.web.WebRegister
import com.dalveren.datapoint.model.DataPoint
import com.dalveren.datapoint.model.EncryptedDataPoint
import com.dalveren.friends.phonecontact.service.GetContactService
import com.dalveren.luban.common.lcp.LcpHelper
import com.dalveren.react.modules.galleryview.GalleryView
import com.dalveren.dalnezo.auth.auth.model.param.ICallback
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.utils.Logger

/**
 * Runnable that dispatches to one of several deferred actions on a single target, selected by [kind].
 */
class DispatchRunnable(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (target as BundleLoadListener).onPause()
            // Kinds 1 and 2 were the served ExoPlayer's own posted steps (the media codec callback's
            // flush completion, the DASH manifest refresh); the served classes post them themselves
            // and nothing in this program posts these kinds.
            1 -> {}
            2 -> target as DashMediaSource
            // Destroys the React instance manager passed as target.
            3 -> (target as ReactInstanceManager).destroy()
            4 -> {
                // The chat API is fetched three times, and each call is null-safe. If it is
                // missing, the latest message id becomes 0 and both counts become 0, so the event
                // is still sent; an id of 0 is sent as "0".
                val chatApi = ChatSdk.getChatApi()
                val latestMessageId = DataUtils.longOrZero(chatApi?.getLatestMessageId())
                val unreadChatApi = ChatSdk.getChatApi()
                val unreadCount = DataUtils.intOrZero(unreadChatApi?.getUnreadCount())
                WebRegister.sendEvent(
                    "BizChatUnreadCountUpdated",
                    WebRegister.GSON.toJson(
                        BizChatUnreadCountUpdateEventData(
                            unreadCount,
                            latestMessageId.toString(),
                            ChatSdk.getChatApi()?.getUnreadConversationCount() ?: 0
                        )
                    )
                )
            }
            5 -> PushNotificationHelper.process(target as NotificationManager)
            6 -> {
                val page = target as NativeHomeView
                // Loading is stopped before the views are swapped: the loading view is hidden and
                // the content view shown. Either view may be null and is then skipped.
                page.stopLoading()
                val loadingView = page.loadingView
                loadingView?.setVisibility(View.GONE)
                val contentView = page.contentView
                contentView?.setVisibility(View.VISIBLE)
            }
            // Completes the reporting runnable's completer with a success result.
            7 -> (target as DataPointService.ReportingRunnable).completer.set(ListenableWorker.Result.success())
            8 -> {
                val dataPoint = target as DataPoint
                // The data point goes to the tracker as its encrypted record. A failure is logged
                // and not passed to the caller.
                try {
                    EncryptedDataPoint(dataPoint).log()
                } catch (e: Exception) {
                    Logger.error(e)
                }
            }
            9 -> (target as GetContactService).onExecute()
            10 -> {
                // The function is run through LcpHelper.invokeTask rather than called here.
                @Suppress("UNCHECKED_CAST")
                LcpHelper.invokeTask(target as () -> Unit)
            }
            11 -> {
                val galleryView = target as GalleryView
                // The flag is cleared before the suspension check, so it ends false whether or not
                // the layout runs.
                galleryView.layoutScheduled = false
                if (!galleryView.layoutSuspended) {
                    try {
                        // The view is laid out again at its current bounds, and onLayout is called
                        // with changed set to false. Any Throwable from either call is swallowed.
                        galleryView.layout(galleryView.left, galleryView.top, galleryView.right, galleryView.bottom)
                        galleryView.onLayout(false, galleryView.left, galleryView.top, galleryView.right, galleryView.bottom)
                    } catch (e: Throwable) {
                        // a failed relayout is ignored
                    }
                }
            }
            // The callback always gets the same error, with both codes -1 and the same message
            // twice.
            12 -> (target as ICallback<*>).onError(-1, -1, "public key is null", "public key is null")
            else -> ShopeeTracker.executeTask(target as ShopeeTracker)
        }
    }
}
