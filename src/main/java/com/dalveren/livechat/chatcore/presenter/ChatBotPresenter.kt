/*
 * Drives a floating live-chat bubble from one cached chat session. It keeps the session record in
 * memory and in a persistent store, checks the session's status with the server, polls for
 * messages, and updates the bubble's badge, avatars and host window. A session arrives through
 * updateChat, showFeedbackView or checkSessionStatus. saveSession makes it current, stores it and
 * rebuilds chatNetwork for its polling domain. pollMessages keeps one request in flight at a time
 * and reschedules itself on retryable errors; getCachedEntity is the shared read path, and
 * stopPolling and resetSession end the loop.
 */
package com.dalveren.livechat.chatcore.presenter

import android.content.Context
import android.graphics.Rect
import android.os.Looper
import android.text.TextUtils
import com.renreren.common.ui.indexablerv.DispatchRunnable
import com.renreren.common.ui.indexablerv.ArgDispatchRunnable
import com.ixtefen.android.appkit.thread.ThreadManager
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.livechat.chatcommon.interfaces.ChatDependencyInterface
import com.dalveren.livechat.chatcore.ChatBubbleHost
import com.dalveren.livechat.chatcore.ChatCore
import com.dalveren.livechat.chatcore.entity.ChatCheckEntity
import com.dalveren.livechat.chatcore.entity.ChatDataEntity
import com.dalveren.livechat.chatcore.entity.ChatLocalCacheEntity
import com.dalveren.livechat.chatcore.entity.ResponseMessage
import com.dalveren.livechat.chatcore.network.NetworkClient
import com.dalveren.livechat.chatcore.network.executor.ResultCallback
import com.dalveren.livechat.chatcore.network.task.ChatCheckTask
import com.dalveren.livechat.chatcore.network.task.ChatMessageTask
import com.dalveren.livechat.chatcore.network.task.LogReportingTask
import com.dalveren.livechat.chatcore.network.task.SessionLog
import com.dalveren.livechat.chatcore.permission.OverlayPermissionChecker
import com.dalveren.livechat.chatcore.token.ChatTokenRefresher
import com.dalveren.livechat.chatcore.util.ChatAnalyticsTracker
import com.dalveren.livechat.chatcore.util.ChatDisplayUtil
import com.dalveren.livechat.chatcore.util.ChatEnvUtil
import com.dalveren.livechat.chatcore.util.ChatEventType.AGENTDISCONNECT
import com.dalveren.livechat.chatcore.util.ChatEventType.AGENTNOTTYPING
import com.dalveren.livechat.chatcore.util.ChatEventType.AGENTTYPING
import com.dalveren.livechat.chatcore.util.ChatEventType.CHATEND
import com.dalveren.livechat.chatcore.util.ChatEventType.CHATESTABLISHED
import com.dalveren.livechat.chatcore.util.ChatEventType.CHATMESSAGE
import com.dalveren.livechat.chatcore.util.ChatEventType.CHATREQUESTFAIL
import com.dalveren.livechat.chatcore.util.ChatEventType.CHATREQUESTSUCCESS
import com.dalveren.livechat.chatcore.util.ChatEventType.QUEUEUPDATE
import com.dalveren.livechat.chatcore.util.ChatWindowUtil
import com.dalveren.livechat.chatcore.view.ChatBotBubbleView
import com.dalveren.livechat.chatcore.view.ProxyActivity
import com.dalveren.livechat.chatcore.window.ChatActivityWindow
import com.dalveren.livechat.chatcore.window.ChatOverlayWindow
import com.dalveren.monitor.trace.TraceLogger
import com.dalveren.react.sdk.ReactSdkUtils
import com.dalveren.sdk.util.SdkUtil
import java.lang.ref.Reference
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.max
import kotlin.math.min

class ChatBotPresenter(@JvmField val chatHost: ChatBubbleHost) {

    /**
     * Replaced by initNetwork each time a session is saved or checked, and read from network
     * callbacks. It stays null until initNetwork gets a non-null entity; until then pollMessages,
     * sendTraceLog and sendFlaggedLog do nothing, and checkSessionStatus dismisses the window.
     */
    @Volatile
    @JvmField var chatNetwork: NetworkClient? = null
    /**
     * Maps each message type string to its enum ordinal. pickLatestMessage ranks messages by these
     * values; types missing from the map are neither ranked nor counted there.
     */
    val typeOrdinals = HashMap<String, Int>()
    /**
     * Key of the current session and the memory-cache key for it. Only saveSession sets it.
     */
    @JvmField var sessionKey: String? = null
    /**
     * While true, refreshBubble leaves the unread count alone; statusRefreshTask clears it.
     */
    var refreshScheduled = false
    /**
     * Number of consecutive 40000 poll errors. Any other error code or a success resets it to 0,
     * and once it reaches 3 the session is marked ended instead of retried.
     */
    var retryCount = 0
    /**
     * True while a poll request is in flight, so pollMessages never overlaps itself. Both poll
     * callbacks clear it first.
     */
    var polling = false
    /**
     * Gate for polling. stopPolling clears it; updateChat sets it from the session status, and
     * checkSessionStatus sets it when the cached session is marked show.
     */
    var sessionActive = true
    /**
     * Set as soon as checkSessionStatus runs, whatever the outcome of the check.
     */
    var sessionChecked = false
    var enabled = true
    @JvmField var ready = false
    // Set by the chat web page's messages: loading while it waits for an answer, toggleReceived
    // once it sent a toggle, hasShown once it asked for the bubble to be shown.
    var loading = false
    var toggleReceived = false
    var hasShown = false
    // Cleared when the bubble is first shown, which places it once at its start position.
    var isFirstShow = true
    /**
     * Server status code to analytics label for recordStatus: 10, 20 and 30 all map to queue, 40
     * to live_chat, 50 to end. Any other code looks up null.
     */
    @JvmField val statusLabels = HashMap<Int, String>()
    /**
     * Session records keyed by session key. On a miss, getCachedEntity falls back to the cache
     * store, and syncCache empties the map.
     */
    val entityCache = ConcurrentHashMap<String, ChatLocalCacheEntity>()
    /**
     * Per session id, the labels already sent to analytics, so recordStatus reports each label at
     * most once per session.
     */
    val statusHistory = ConcurrentHashMap<String, MutableList<String?>>()
    /**
     * Filled in init, in pixels: side insets on the left and right, a fixed top offset, and a
     * bottom edge above the status bar and a bottom margin.
     */
    val windowBounds = Rect()

    /**
     * Posted by schedulePoll and removed again by cancelPolling.
     */
    val pendingTask = DispatchRunnable(this, 8)

    /**
     * Shows the current session's count on the bubble, and clears refreshScheduled so that
     * refreshBubble resumes showing counts. The trace markers are only written when this runs on
     * the main thread.
     */
    val statusRefreshTask: Runnable = object : Runnable {
        override fun run() {
            val onMainThread = Looper.getMainLooper() == Looper.myLooper()
            if (onMainThread) {
                TraceLogger.beginTrace("run", "com/dalveren/livechat/chatcore/presenter/ChatBotPresenter\$4", "runnable")
            }
            refreshScheduled = false
            val entity: ChatLocalCacheEntity? = getCachedEntity(sessionKey)
            if (entity != null) {
                val chatView: ChatBotBubbleView? = chatHost.chatView
                if (chatView != null) {
                    chatView.showMessageCount(entity.statusNum)
                }
            }
            if (onMainThread) {
                TraceLogger.endTrace("run", "com/dalveren/livechat/chatcore/presenter/ChatBotPresenter\$4", "runnable")
            }
        }
    }

    init {
        typeOrdinals[CHATREQUESTSUCCESS.value] = CHATREQUESTSUCCESS.ordinal
        typeOrdinals[QUEUEUPDATE.value] = QUEUEUPDATE.ordinal
        typeOrdinals[CHATESTABLISHED.value] = CHATESTABLISHED.ordinal
        typeOrdinals[CHATMESSAGE.value] = CHATMESSAGE.ordinal
        typeOrdinals[AGENTTYPING.value] = AGENTTYPING.ordinal
        typeOrdinals[AGENTNOTTYPING.value] = AGENTNOTTYPING.ordinal
        typeOrdinals[CHATEND.value] = CHATEND.ordinal
        typeOrdinals[CHATREQUESTFAIL.value] = CHATREQUESTFAIL.ordinal
        typeOrdinals[AGENTDISCONNECT.value] = AGENTDISCONNECT.ordinal
        // The three queue codes share one label, so recordStatus reports queue once per session,
        // whichever of them arrives.
        statusLabels[10] = "queue"
        statusLabels[20] = "queue"
        statusLabels[30] = "queue"
        statusLabels[40] = "live_chat"
        statusLabels[50] = "end"
        val context: Context? = ChatCore.getContext()
        // A null context gives width 0 here, but the context!! below throws first, so init needs
        // ChatCore.getContext() to be non-null.
        val displayW = context?.resources?.displayMetrics?.widthPixels ?: 0
        val displayH = ChatDisplayUtil.getScreenHeight(context)
        // min and max give the portrait size whatever the current rotation. For example, a
        // 2400x1080 landscape display yields screenW 1080 and screenH 2400.
        val screenW = min(displayW, displayH)
        val screenH = max(displayW, displayH)
        val defaultStatusBar = ChatDisplayUtil.dpToPx(context, 24.0f).toInt()
        val resId = context!!.resources.getIdentifier("status_bar_height", "dimen", "android")
        // Uses the system status_bar_height dimension when the resource exists; otherwise falls
        // back to 24dp.
        val statusBarH = if (resId > 0) context.resources.getDimensionPixelSize(resId) else defaultStatusBar
        val topInset = ChatDisplayUtil.dpToPx(context, 12.0f).toInt()
        val topY = ChatDisplayUtil.dpToPx(context, 77.0f).toInt()
        // For example, with screenH 2400, a 48px status bar and 60dp converting to 120px, the
        // bottom edge is 2400 - 48 - 120 = 2232.
        val bottomY = screenH - statusBarH - ChatDisplayUtil.dpToPx(context, 60.0f)
        windowBounds.set(topInset, topY, screenW - topInset, bottomY.toInt())
    }

    /**
     * Does nothing without a cached session. Otherwise it rebuilds the network client for that
     * session and puts the bubble in an overlay window when overlay permission is granted, or in
     * an activity window when it is not. It then sets both avatars and posts an
     * ArgDispatchRunnable carrying the entity to ThreadManager.
     */
    fun updateChatView() {
        val entity: ChatLocalCacheEntity = getCachedEntity(sessionKey) ?: return
        initNetwork(entity)
        val host = chatHost
        val overlayGranted = OverlayPermissionChecker.isOverlayPermissionGranted(ChatCore.getContext())
        val chatView: ChatBotBubbleView? = host.chatView
        if (chatView != null) {
            if (overlayGranted) {
                // System overlay window when the permission is granted
                if (host.overlayWindow == null) {
                    // Each window kind is created once and kept on the host. Later calls only
                    // switch currentWindow between them.
                    val overlayWindow = ChatOverlayWindow(chatView.context)
                    host.overlayWindow = overlayWindow
                    overlayWindow.chatView = host.chatView
                }
                chatView.setUseStatusBarHeight(true)
                chatView.translationX = 0.0f
                chatView.translationY = 0.0f
                host.currentWindow = host.overlayWindow
            } else {
                // Otherwise the bubble is attached inside the current activity
                if (host.activityWindow == null) {
                    val activityWindow = ChatActivityWindow()
                    host.activityWindow = activityWindow
                    activityWindow.chatView = chatView
                }
                chatView.setUseStatusBarHeight(false)
                host.currentWindow = host.activityWindow
            }
        }
        val bubbleView: ChatBotBubbleView? = chatHost.chatView
        if (bubbleView != null) {
            bubbleView.setAgentImg(entity.agentAvatar)
            bubbleView.setQueueImg(entity.queuingAvatar)
        }
        // Posted rather than run inline, so it runs after the current call returns.
        ThreadManager.getInstance().post(ArgDispatchRunnable(this, entity, 4))
    }

    /**
     * Brings the shown bubble's badge up to the current session: the queue position while queuing,
     * the unread count while chatting (not while an agent's greeting still shows: refreshScheduled),
     * nothing once the session ended.
     */
    fun refreshBubble() {
        val entity = getCachedEntity(sessionKey) ?: return
        val chatView = chatHost.chatView ?: return
        when (entity.status) {
            10, 20, 30 -> chatView.showQueueInfo(entity.statusNum, entity.queue_position_max)
            // statusNum is the queue position while queuing and the unread count during live chat;
            // checkSessionStatus resets it to 0 when the session enters status 40.
            40 -> if (!refreshScheduled) chatView.showMessageCount(entity.statusNum)
        }
    }

    /**
     * Cancels the in-flight poll call, if one exists and is not already cancelled, and removes the
     * pending delayed poll. sessionActive is left untouched, so a later pollMessages can still
     * start; stopPolling is the variant that also closes that gate.
     */
    fun cancelPolling() {
        val client = chatNetwork
        if (client != null) {
            val chatMessageTask = client.chatMessageTask
            if (chatMessageTask != null) {
                val call = chatMessageTask.call
                if (call != null && !call.isCanceled) {
                    chatMessageTask.call.cancel()
                }
            }
        }
        ThreadManager.getInstance().remove(pendingTask)
    }

    /**
     * Removing before posting means repeated calls within a second leave a single pending run, and
     * each call restarts the 1000 ms delay.
     */
    fun schedulePoll() {
        ThreadManager.getInstance().remove(pendingTask)
        ThreadManager.getInstance().postDelayed(pendingTask, 1000)
    }

    /**
     * Example: with no history, status 30 creates [queue] and tracks queue. A later 40 appends
     * live_chat and tracks it, and a second 40 finds live_chat already present and does nothing. A
     * code missing from statusLabels stores and tracks a null label once.
     */
    fun recordStatus(sessionId: String, statusCode: Int) {
        val history = statusHistory[sessionId]
        val statusLabel = statusLabels[statusCode]
        if (history == null) {
            val newHistory: MutableList<String?> = ArrayList()
            newHistory.add(statusLabel)
            statusHistory[sessionId] = newHistory
            ChatAnalyticsTracker.getInstance().trackStatus(sessionId, statusLabel)
        } else if (!history.contains(statusLabel)) {
            history.add(statusLabel)
            ChatAnalyticsTracker.getInstance().trackStatus(sessionId, statusLabel)
        }
    }

    /**
     * Synchronized, so concurrent misses load the stored record one at a time. An empty key or a
     * memory miss reads the single stored record under ChatEnvUtil.getCacheKey(), then caches it
     * under its own sessionKey, which may differ from key. Returns null when neither source has a
     * session.
     */
    @Synchronized
    fun getCachedEntity(key: String?): ChatLocalCacheEntity? {
        var entity: ChatLocalCacheEntity? = null
        if (!TextUtils.isEmpty(key)) {
            entity = entityCache[key]
        }
        if (entity == null) {
            entity = ChatCore.getInstance().getCacheStore().load(ChatEnvUtil.getCacheKey())
            if (entity != null) {
                entityCache[entity.sessionKey] = entity
            }
        }
        return entity
    }

    /**
     * Copies the cached session into the transport shape. Null Boolean flags become false, and the
     * token's remaining time is only copied when present.
     */
    fun toChatData(key: String?): ChatDataEntity? {
        val entity: ChatLocalCacheEntity = getCachedEntity(key) ?: return null
        val data = ChatDataEntity()
        data.session_key = entity.sessionKey
        data.session_id = entity.sessionId
        data.chat_key = entity.chatKey
        data.queuing_avatar = entity.queuingAvatar
        data.agent_avatar = entity.agentAvatar
        data.pooling_domain = entity.poolingDomain
        data.chatbot_session_id = entity.chatbotSessionId
        data.entry = entity.entry
        // chat_status mapping: status 40 gives 1, status 50 gives 3, and every other status, queue
        // codes included, gives 0.
        var chatStatus = 0
        val statusCode = entity.status
        if (statusCode != 40) {
            if (statusCode == 50) {
                chatStatus = 3
            }
        } else {
            chatStatus = 1
        }
        data.chat_status = chatStatus
        data.status_num = entity.statusNum.toInt()
        data.has_show = entity.showFeedback
        data.show = entity.show
        data.with_resloved = if (entity.withResloved != null) entity.withResloved else false
        data.queue_position_max = entity.queue_position_max
        data.entry_point = entity.entryPoint
        data.rating_changeable = if (entity.ratingChangeable != null) entity.ratingChangeable else false
        data.chatUrl = entity.chatUrl
        data.chatAccessToken = entity.accessToken
        data.tokenSuffix = entity.tokenSuffix
        if (entity.accessRemainTime != null) {
            data.chatAccessTokenRemainTime = entity.accessRemainTime.toInt()
        }
        data.channel = entity.channel
        data.csatUrl = entity.csatUrl
        return data
    }

    /**
     * Runs once per cached session: showFeedback is set before the view is checked, so a call made
     * while the bubble view is missing still marks the feedback as shown. show becomes true only
     * when statusNum is nonzero. Failures are reported through sendTraceLog.
     */
    fun showCsat(key: String?, source: String?) {
        val entity = getCachedEntity(key)
        if (entity != null && !entity.showFeedback) {
            entity.showFeedback = true
            entity.show = entity.statusNum != 0L
            val chatView = chatHost.chatView
            if (chatView != null) {
                chatView.openChatRoom(entity.chatKey, entity.sessionId, source, entity.chatbotSessionId, entity.entry, "redirectBridge", if (entity.withResloved != null) entity.withResloved else false, true, entity.entryPoint, if (entity.ratingChangeable != null) entity.ratingChangeable else false, entity.csatUrl)
            } else {
                sendTraceLog("chatBotView == null, failed to show csat")
            }
        } else {
            sendTraceLog("no cached chatEntity, failed to show csat")
        }
    }

    /**
     * The ChatWindowUtil window is kept only while the host's held activity or the top activity is
     * a ProxyActivity; any exception during that check counts as not on it. The host window is
     * hidden in every case.
     */
    fun checkProxyWindow() {
        val onProxyActivity: Boolean = try {
            val activityRef: Reference<*>? = chatHost.activityRef
            (activityRef != null && activityRef.get() != null && activityRef.get() is ProxyActivity) ||
                    ChatBubbleHost.getTopActivity() is ProxyActivity
        } catch (e: Throwable) {
            false
        }
        if (!onProxyActivity) {
            ChatWindowUtil.dismiss()
        }
        chatHost.hideWindow()
    }

    /**
     * A null entity leaves the current client in place. Otherwise it sets the shared
     * ReactSdkUtils.domain to the session's polling domain and builds a new NetworkClient on it,
     * using the HTTP client from the ChatDependencyInterface service. The previous client is
     * simply replaced.
     */
    fun initNetwork(entity: ChatLocalCacheEntity?) {
        if (entity != null) {
            ReactSdkUtils.domain = entity.poolingDomain
            val builder = NetworkClient.Builder()
            builder.httpClient = ServiceRouter.instance.getService(ChatDependencyInterface::class.java).getHttpClient()
            builder.baseUrl = ReactSdkUtils.domain
            chatNetwork = NetworkClient(builder)
        }
    }

    /**
     * Polling is stopped and cancelled before the follow-up runnable is posted to ThreadManager.
     */
    fun resetSession() {
        stopPolling()
        ThreadManager.getInstance().post(com.appsflyer.internal.b_2(this, 7))
    }

    /**
     * Starts a poll only with a client, a non-empty session key, an active session and no poll in
     * flight. The response or error decides what comes next.
     */
    fun pollMessages() {
        val pollable: Boolean = chatNetwork != null && !TextUtils.isEmpty(sessionKey) && sessionActive && !polling
        if (pollable) {
            polling = true
            val client = chatNetwork
            // Captured so the request uses the key current at send time. The callbacks read
            // sessionKey again, so they act on whatever session is current when they run.
            val activeSession = sessionKey
            val callback = object : ResultCallback<Any?> {
                override fun onError(code: Int, msg: String?) {
                    polling = false
                    // 40000 retries after 1s up to three times; 409 and -99 retry after 1s; 204
                    // polls again at once; 403 drops the session and resets; any other code marks
                    // the stored session ended (50) and stops polling.
                    when (code) {
                        40000 -> if (retryCount < 3) {
                            schedulePoll()
                        } else {
                            // After three retries, the session is marked ended in the store, but
                            // polling is neither rescheduled nor stopped here.
                            val expiredEntity = getCachedEntity(sessionKey)
                            if (expiredEntity != null) {
                                expiredEntity.status = 50
                                ChatCore.getInstance().getCacheStore().save(ChatEnvUtil.getCacheKey(), expiredEntity)
                            }
                        }
                        409 -> schedulePoll()
                        -99 -> schedulePoll()
                        // Polling was cleared just above, so this immediate re-poll passes the
                        // in-flight guard and rechecks the other conditions.
                        204 -> pollMessages()
                        403 -> {
                            ChatCore.getInstance().clearSession()
                            resetSession()
                        }
                        else -> {
                            val ended = getCachedEntity(sessionKey)
                            if (ended != null) {
                                ended.status = 50
                                ChatCore.getInstance().getCacheStore().save(ChatEnvUtil.getCacheKey(), ended)
                            }
                            stopPolling()
                        }
                    }
                    // The counter changes after the branch, so the check above sees the count from
                    // before this error. For example, at count 3 the fourth consecutive 40000
                    // marks the session ended and the count becomes 4.
                    if (code == 40000) {
                        retryCount++
                    } else {
                        retryCount = 0
                    }
                    sendFlaggedLog("Msg poll failed with exception: $code")
                }

                // Resets the retry count and the in-flight flag, then saves the response on a
                // background thread through Bolts. No next poll is started from this method.
                override fun onSuccess(result: Any?) {
                    val resp = result as ResponseMessage?
                    retryCount = 0
                    polling = false
                    bolts.Task.callInBackground(ChatMessageSaveTask(this@ChatBotPresenter, resp))
                }
            }
            val executor = client?.chatMessageTask
            if (executor != null) {
                executor.execute(ChatMessageTask.Request(activeSession), callback)
            }
        }
    }

    /**
     * Synchronized. It marks the check as done, makes the given session current, stores it and
     * rebuilds the client. It then publishes the session's access token and asks the server
     * whether the session still exists, using its key and token suffix. Without a session or a
     * client, the chat window is dismissed.
     */
    @Synchronized
    fun checkSessionStatus(cachedEntity: ChatLocalCacheEntity?) {
        sessionChecked = true
        if (cachedEntity != null) {
            if (cachedEntity.show) {
                sessionActive = true
            }
            saveSession(cachedEntity)
        }
        initNetwork(cachedEntity)
        if (cachedEntity != null && chatNetwork != null) {
            sendTraceLog("checking session status " + cachedEntity.toJson())
            cachedEntity.toString()
            val accessToken = cachedEntity.accessToken
            if (accessToken != null && accessToken.isNotEmpty()) {
                val accessRemainTime = cachedEntity.accessRemainTime
                SdkUtil.chatAccessToken = accessToken
                if (accessRemainTime != null) {
                    val remainSeconds = accessRemainTime.toInt()
                    // Stores an absolute expiry time in milliseconds. For example, a remaining
                    // time of 3600 seconds gives now + 3,600,000.
                    SdkUtil.tokenExpireTime = System.currentTimeMillis() + remainSeconds * 1000
                }
                // Token refreshing is started only once
                if (SdkUtil.refreshPending) {
                    SdkUtil.refreshPending = false
                    ReactSdkUtils.startThread(true, null, ChatTokenRefresher)
                }
            }
            val client = chatNetwork
            val checkKey = cachedEntity.sessionKey
            val checkToken = cachedEntity.tokenSuffix
            val callback = object : ResultCallback<Any?> {
                // Any failed check drops the session, dismisses the window and resets polling.
                override fun onError(code: Int, msg: String?) {
                    ChatCore.getInstance().clearSession()
                    ChatWindowUtil.dismiss()
                    resetSession()
                    sendTraceLog("checkSessionStatus failed, code: $code, msg: $msg")
                }

                override fun onSuccess(result: Any?) {
                    val checkResult = result as ChatCheckEntity?
                    if (checkResult == null || checkResult.is_exist() != 1) {
                        ChatCore.getInstance().clearSession()
                        resetSession()
                    } else {
                        when (checkResult.status) {
                            // The three server queue codes collapse to 30 locally. A queue
                            // position that fails to parse leaves statusNum at 0.
                            10, 20, 30 -> {
                                cachedEntity.status = 30
                                var position = 0L
                                try {
                                    position = checkResult.queue_position.toLong()
                                } catch (_: Throwable) {
                                }
                                cachedEntity.statusNum = position
                                cachedEntity.queue_position_max = checkResult.queue_position_max
                            }
                            40 -> {
                                // The unread count restarts at 0 only on entering live chat from
                                // another state. Staying in status 40 keeps the count.
                                if (cachedEntity.status != 40) {
                                    cachedEntity.statusNum = 0L
                                }
                                cachedEntity.status = 40
                            }
                            50 -> cachedEntity.status = 50
                        }
                        // An ended session is cleared rather than saved. Any other status,
                        // including codes not handled above, is saved and redrawn. cachedEntity is
                        // the same object saveSession put into the memory cache, so the in-memory
                        // record already holds these changes.
                        if (checkResult.status == 50) {
                            ChatCore.getInstance().clearSession()
                            resetSession()
                        } else {
                            ChatCore.getInstance().getCacheStore().save(ChatEnvUtil.getCacheKey(), cachedEntity)
                            updateChatView()
                        }
                    }
                    if (checkResult != null) {
                        sendTraceLog("checkSessionStatus result: " + checkResult.toJson())
                    }
                }
            }
            val executor = client?.chatCheckTask
            if (executor != null) {
                executor.execute(ChatCheckTask.Request(checkKey, checkToken), callback)
            }
        } else {
            ChatWindowUtil.dismiss()
        }
    }

    /**
     * Takes the session the web page sent: it becomes the current session, polling resumes for it
     * and the bubble is brought up to date.
     */
    fun updateChat(entity: ChatLocalCacheEntity) {
        saveSession(entity)
        // An ended session (50) leaves polling gated off, so the pollMessages call below returns
        // without a request.
        sessionActive = entity.status != 50
        updateChatView()
        pollMessages()
    }

    /** Drops the sessions held in memory, so the next read takes the stored one. */
    fun syncCache() {
        entityCache.clear()
    }

    /** Takes the ended session the web page sent and opens its feedback page. */
    fun showFeedbackView(entity: ChatLocalCacheEntity) {
        saveSession(entity)
        // Opens the feedback page only if showCsat finds this session's feedback not yet shown.
        showCsat(entity.sessionKey, "agent")
    }

    /**
     * With sessionActive false, pollMessages refuses to start until updateChat or a checked
     * session marked show sets it true again.
     */
    fun stopPolling() {
        sessionActive = false
        cancelPolling()
    }

    /**
     * A non-empty domain is written into the current session's memory record, if there is one, and
     * into the stored record. The client is rebuilt from the given entity either way, so an empty
     * domain still replaces the client.
     */
    fun updatePoolingDomain(entity: ChatLocalCacheEntity) {
        val poolingDomain = entity.poolingDomain
        if (!TextUtils.isEmpty(poolingDomain)) {
            var entity2 = if (sessionKey != null) entityCache[sessionKey] else null
            if (entity2 != null) {
                entity2.poolingDomain = poolingDomain
                entityCache[sessionKey!!] = entity2
            }
            entity2 = ChatCore.getInstance().getCacheStore().load(ChatEnvUtil.getCacheKey())
            if (entity2 != null) {
                entity2.poolingDomain = poolingDomain
                ChatCore.getInstance().getCacheStore().save(ChatEnvUtil.getCacheKey(), entity2)
            }
        }
        initNetwork(entity)
    }

    /**
     * sessionKey is set first because it is the memory-cache key. The store holds a single record
     * under ChatEnvUtil.getCacheKey(), so saving replaces any earlier session there. A null entity
     * is ignored.
     */
    fun saveSession(entity: ChatLocalCacheEntity?) {
        if (entity != null) {
            sessionKey = entity.sessionKey
            entityCache[sessionKey!!] = entity
            ChatCore.getInstance().getCacheStore().save(ChatEnvUtil.getCacheKey(), entity)
            initNetwork(entity)
        }
    }

    /**
     * Sends the message to the server's session log, unflagged. It is dropped when there is no
     * client, no session key or no cached session, and the reply is ignored.
     */
    fun sendTraceLog(msg: String) {
        if (chatNetwork != null && !TextUtils.isEmpty(sessionKey)) {
            val entity: ChatLocalCacheEntity = getCachedEntity(sessionKey) ?: return
            val client = chatNetwork
            val sessionId = entity.sessionId
            val executor = client?.reportTask
            if (executor != null) {
                executor.execute(SessionLog(sessionId, msg, false), LogReportingTask.noOpCallback)
            }
        }
    }

    /**
     * Same as sendTraceLog, except the SessionLog is built with the flag set to true.
     */
    fun sendFlaggedLog(msg: String) {
        if (chatNetwork != null && !TextUtils.isEmpty(sessionKey)) {
            val entity: ChatLocalCacheEntity = getCachedEntity(sessionKey) ?: return
            val client = chatNetwork
            val sessionId = entity.sessionId
            val executor = client?.reportTask
            if (executor != null) {
                executor.execute(SessionLog(sessionId, msg, true), LogReportingTask.noOpCallback)
            }
        }
    }

    companion object {
        /**
         * Scans the messages in order. It records a status for each typed message and keeps the
         * message with the highest type ordinal; because the comparison is >=, a later message
         * wins a tie. Every CHATMESSAGE is counted, and the count is written into the chosen
         * message's body. Example: two CHATMESSAGE entries return the second one, with unReadNum
         * 2. Returns null when the session or the list is null.
         */
        @JvmStatic
        fun pickLatestMessage(
            presenter: ChatBotPresenter, entity: ChatLocalCacheEntity?,
            messages: List<ResponseMessage.MessagesBean>?
        ): ResponseMessage.MessagesBean? {
            var bestMessage: ResponseMessage.MessagesBean? = null
            var unreadCount = 0
            var bestOrdinal = CHATREQUESTSUCCESS.ordinal
            if (entity != null && messages != null) {
                for (message in messages) {
                    val sessionId = entity.sessionId
                    if (message.type != null) {
                        // Request success and queue updates record status 30; established, message
                        // and typing events record 40; end, request failure and agent disconnect
                        // record 50. Messages with a null type record nothing and, having no
                        // ordinal, are skipped below.
                        if (message.type != CHATREQUESTSUCCESS.value && message.type != QUEUEUPDATE.value) {
                            if (message.type != CHATESTABLISHED.value && message.type != CHATMESSAGE.value && message.type != AGENTTYPING.value && message.type != AGENTNOTTYPING.value) {
                                if (message.type == CHATEND.value || message.type == CHATREQUESTFAIL.value || message.type == AGENTDISCONNECT.value) {
                                    presenter.recordStatus(sessionId, 50)
                                }
                            } else {
                                presenter.recordStatus(sessionId, 40)
                            }
                        } else {
                            presenter.recordStatus(sessionId, 30)
                        }
                    }
                    val ordinal = presenter.typeOrdinals[message.type]
                    if (ordinal != null) {
                        if (ordinal >= bestOrdinal) {
                            bestOrdinal = ordinal
                            bestMessage = message
                        }
                        if (TextUtils.equals(message.type, CHATMESSAGE.value)) {
                            unreadCount++
                        }
                    }
                }
            }
            // The unread count is only written when the chosen message has a body.
            if (bestMessage != null && bestMessage.message != null) {
                bestMessage.message.unReadNum = unreadCount
            }
            return bestMessage
        }
    }
}
