/*
 * A Runnable that dispatches on taskType to one of three jobs and casts target, argOne and argTwo
 * to the types that job expects. Type 0 applies a chat event from a ResponseMessage.MessagesBean
 * to a ChatLocalCacheEntity, updates the ChatBotPresenter's view and flags, saves the entity to
 * the local cache and polls again. Type 1 records a page on an RnLagTask and starts its monitor.
 * Any other type writes the scanned HMS bitmaps as JPEG files and passes their URIs, through a
 * shared Ref, to an RNLagRunnable posted on the scanner activity's UI thread. Wrong argument types
 * for a job throw ClassCastException.
 */
package com.dalveren.livechat.chatcore.presenter

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import com.beeasy.renreren.R
import com.ixtefen.android.appkit.thread.ThreadManager
import com.huawei.hms.ml.scan.HmsScan
import com.dalveren.livechat.chatcore.ChatCore
import com.dalveren.livechat.chatcore.entity.ChatLocalCacheEntity
import com.dalveren.livechat.chatcore.entity.ResponseMessage
import com.dalveren.livechat.chatcore.util.ChatEnvUtil
import com.dalveren.livechat.chatcore.util.ChatEventType
import com.dalveren.livechat.chatcore.util.ChatBotHeaderHelper
import com.dalveren.luban.common.utils.page.PageTracking
import com.dalveren.luban.module.rnlag.business.RNLagRunnable
import com.dalveren.luban.module.rnlag.business.RnLagTask
import com.ixbevo.scan.hmsscan.HmsScanner
import com.ixbevo.scan.protocol.BitmapCapturingConfig
import com.ixbevo.scan.utils.scaleBitmap
import java.io.File
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref

/**
 * The three Any? slots carry different types for each taskType; run and scanHMS show the cast each
 * one expects.
 */
class TaskRunnable constructor(
    val target: Any?,
    val argOne: Any?,
    val argTwo: Any?,
    val taskType: Int
) : Runnable {

    override fun run() {
        when (taskType) {
            TASK_TYPE_CHATBOT -> {
                val chatBotPresenter: ChatBotPresenter = target as ChatBotPresenter
                // If the bean, its message or the entity is null, the chatbot job does nothing: no
                // save and no poll.
                val messagesBean = argOne as ResponseMessage.MessagesBean?
                val entity = argTwo as ChatLocalCacheEntity?
                if (null != messagesBean && null != messagesBean.message && null != entity) {
                    val type = messagesBean.type
                    val message = messagesBean.message
                    //进入排队
                    if (ChatEventType.CHATREQUESTSUCCESS.value == type) {
                        // Queue entry: status 30 is set while waiting, and statusNum holds the
                        // queue position shown against queue_position_max.
                        entity.status = 30
                        entity.statusNum = message.queuePosition
                        chatBotPresenter.chatHost.chatView?.showQueueInfo(
                            entity.statusNum, entity.queue_position_max)
                        chatBotPresenter.sendTraceLog("Queuing: " + message.toJson())
                    } else if (ChatEventType.QUEUEUPDATE.value == type) {
                        //更新排队
                        entity.status = 30
                        // Queue updates read message.position, while the request-success event
                        // reads queuePosition.
                        entity.statusNum = message.position
                        chatBotPresenter.chatHost.chatView?.showQueueInfo(
                            entity.statusNum, entity.queue_position_max)
                        chatBotPresenter.sendTraceLog("Queue number Update: " + message.toJson())
                    } else if (ChatEventType.CHATESTABLISHED.value == type) {
                        // 排队转会话
                        entity.status = 40
                        entity.statusNum = 0
                        // While refreshScheduled is set, the chat-message branch below does not
                        // call showMessageCount.
                        chatBotPresenter.refreshScheduled = true
                        chatBotPresenter.chatHost.chatView?.let { chatView ->
                            val name = message.name
                            // The header is only updated while the view still has a context.
                            if (chatView.context != null) {
                                chatView.imageHelper.showHeader(chatView.avatarView, false)
                                chatView.messageView.text = ChatBotHeaderHelper.getStringSafely(R.string.chat_bot_join, name)
                                chatView.messageView.visibility = View.VISIBLE
                            }
                        }
                        // 2秒后执行
                        ThreadManager.getInstance().postDelayed(
                            chatBotPresenter.statusRefreshTask,
                            2000
                        )
                        chatBotPresenter.sendTraceLog("CS agent joined: " + message.toJson())
                    } else if (ChatEventType.CHATMESSAGE.value == type || ChatEventType.AGENTTYPING.value == type || ChatEventType.AGENTNOTTYPING.value == type) {
                        //会话消息
                        if (entity.status == 30) {
                            // Leaving the queue: statusNum held the queue position, so it is reset
                            // before it starts counting unread messages. Example: position 3
                            // followed by unReadNum 2 gives 2, not 5.
                            entity.statusNum = 0
                        }
                        entity.status = 40
                        // Unread counts accumulate across events, and typing events add
                        // message.unReadNum as well.
                        entity.statusNum = entity.statusNum + message.unReadNum
                        if (!chatBotPresenter.refreshScheduled) {
                            chatBotPresenter.chatHost.chatView?.showMessageCount(entity.statusNum)
                        }
                        chatBotPresenter.sendTraceLog("New message received: " + message.toJson())
                    } else if (ChatEventType.CHATEND.value == type) {
                        //关闭会话
                        if (entity.status == 40) {
                            ChatCore.getInstance()
                            //显示 CSAT
                            if ("agent" == message.reason) {
                                // CSAT is shown only if the chat had reached status 40; reason
                                // "agent" is passed as agent, and any other reason, null included,
                                // as system.
                                chatBotPresenter.showCsat(chatBotPresenter.sessionKey, "agent")
                                chatBotPresenter.sendTraceLog("Chat ended normally by agent and showing feedback: " + message.toJson())
                            } else {
                                chatBotPresenter.showCsat(chatBotPresenter.sessionKey, "system")
                                chatBotPresenter.sendTraceLog("Chat ended normally by system and showing feedback: " + message.toJson())
                            }
                        }
                        // Every end path sets status 50, stops polling and clears ready; ends are
                        // reported through sendFlaggedLog rather than sendTraceLog.
                        entity.status = 50
                        chatBotPresenter.stopPolling()
                        chatBotPresenter.ready = false
                        chatBotPresenter.sendFlaggedLog("Chat ended normally: " + message.toJson())
                    } else if (ChatEventType.CHATREQUESTFAIL.value == type || ChatEventType.AGENTDISCONNECT.value == type) {
                        //请求失败或者客服断开链接
                        entity.status = 50
                        // show becomes true only when statusNum is nonzero. Example: statusNum 0
                        // gives false, and 4 gives true.
                        entity.show = entity.statusNum != 0L
                        chatBotPresenter.stopPolling()
                        chatBotPresenter.ready = false
                        chatBotPresenter.sendFlaggedLog("Chat ended with exception: " + message.toJson())
                    }
                    // This runs for every event type, including types that match no branch, so
                    // pollMessages is called even after an end event has called stopPolling.
                    ChatCore.getInstance().localCache().saveEntity(ChatEnvUtil.getCurrentUserId(), entity)
                    chatBotPresenter.pollMessages()
                }
            }
            TASK_TYPE_RN_LAG -> {
                val rnLagTask: RnLagTask = target as RnLagTask
                val context = argOne as Context
                val pageTracking = argTwo as PageTracking

                // The Context must be an Activity, or this cast throws.
                val activity = context as Activity
                rnLagTask.recordPage(activity, pageTracking)

                if (rnLagTask.monitor != null) {
                    rnLagTask.monitor?.start(activity, pageName = rnLagTask.getPageName(activity))
                }
            }
            else -> {
                // Any taskType other than 0 or 1 is treated as a scan job.
                scanHMS(target, argOne, argTwo)
            }
        }
    }

    /**
     * Writes each scan's original bitmap to a JPEG in filesDir, resized by the scanner's
     * BitmapCapturingConfig, and collects the file URIs in array order. It then stores the list in
     * ref and hands off to the UI thread. Scans with no bitmap, or whose write fails, are skipped,
     * so the list can be shorter than the array.
     */
    private fun scanHMS(
        target: Any?,
        argOne: Any?,
        argTwo: Any?
    ) {
        @Suppress("UNCHECKED_CAST")
        val ref: Ref.ObjectRef<Any?> = target as Ref.ObjectRef<Any?>
        @Suppress("UNCHECKED_CAST")
        val allSourceBitmap: Array<HmsScan> = argOne as Array<HmsScan>
        val scanner: HmsScanner = argTwo as HmsScanner
        // Throws NullPointerException when the scanner options have no capture config.
        val config: BitmapCapturingConfig = scanner.options.bitmapCapturingConfig!!

        val context: Context = scanner.activity
        val list = ArrayList<String>()

        for (i in allSourceBitmap.indices) {

            val originalBitmap = allSourceBitmap[i].getOriginalBitmap()
            if (originalBitmap != null) {

                val sourceBitmapUri: String? = try {
                    // The first file has no index suffix and later ones use the array index, e.g.
                    // output-ssp-scan-2.jpg; because the names are fixed, each run overwrites the
                    // files of the previous run.
                    val file = File(
                        context.filesDir,
                        if (i == 0) "output-ssp-scan.jpg" else "output-ssp-scan-$i.jpg"
                    )

                    FileOutputStream(file).use { outputStream ->
                        val quality = config.quality
                        val outputBitmap: Bitmap

                        if (config.centerCrop) {
                            // Scale to cover the target size, then crop the centre
                            val dstWidth: Int = config.targetWidth
                            val dstHeight: Int = config.targetHeight
                            val srcWidth: Int = originalBitmap.width
                            val srcHeight: Int = originalBitmap.height
                            val srcRatio: Float = srcWidth.toFloat() / srcHeight
                            val newWidth: Int
                            val newHeight: Int

                            // A source wider than the target matches heights and overflows in
                            // width. Example: 1200x800 into 300x300 gives ratio 1.5 > 1.0, so it
                            // scales to 450x300 and crops from x = 75.
                            if (srcRatio > dstWidth / dstHeight.toFloat()) {
                                newWidth = (dstHeight.toFloat() * srcRatio).toInt()
                                newHeight = dstHeight
                            } else {
                                // A taller source matches widths, using integer arithmetic:
                                // 800x1200 into 300x300 gives 1200*300/800 = 450, so it scales to
                                // 300x450 and crops from y = 75.
                                newHeight = srcHeight * dstWidth / srcWidth
                                newWidth = dstWidth
                            }
                            val resizedBitmap = Bitmap.createScaledBitmap(
                                originalBitmap,
                                newWidth,
                                newHeight,
                                true
                            )
                            outputBitmap = Bitmap.createBitmap(
                                resizedBitmap,
                                (newWidth - dstWidth) / 2,
                                (newHeight - dstHeight) / 2,
                                dstWidth,
                                dstHeight
                            )
                            resizedBitmap.recycle()
                        } else {
                            outputBitmap = originalBitmap.scaleBitmap(
                                config.targetWidth,
                                config.targetHeight
                            )
                        }

                        outputBitmap.compress(
                            Bitmap.CompressFormat.JPEG,
                            quality,
                            outputStream
                        )
                        outputBitmap.recycle()
                        Uri.fromFile(file)?.toString()
                    }
                } catch (e: Exception) {
                    // An exception while writing drops only this bitmap's URI; the remaining scans
                    // are still processed.
                    null
                }
                if (sourceBitmapUri != null) {
                    list.add(sourceBitmapUri)
                }
            }
        }

        // The same ref is passed to RNLagRunnable below, so the list is set before the runnable is
        // posted.
        ref.element = list

        // RNLagRunnable receives the scanner, the scans, the ref and the type value 2.
        scanner.activity.runOnUiThread(
            RNLagRunnable(
                scanner,
                allSourceBitmap,
                ref,
                2
            )
        )
    }

    companion object {
        /**
         * Only types 0 and 1 are named here; every other value takes the scan path in run.
         */
        private const val TASK_TYPE_CHATBOT = 0
        private const val TASK_TYPE_RN_LAG = 1
    }

}
