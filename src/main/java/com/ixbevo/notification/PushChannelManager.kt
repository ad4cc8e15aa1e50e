/*
 * Keeps the TCP push channel in step with login and network state, and forwards channel events to
 * an optional PushChannelListener. onNetworkStateChanged unregisters when logged out, and
 * otherwise connects or disconnects depending on whether the active network reports connected.
 * onConnected starts TcpAuthHandler authentication, whose success returns through onAuthSuccess to
 * restart the heartbeat on TcpManager's dispatcher. Incoming pushes are rewrapped and dispatched
 * to MessageCenterManager.
 */
package com.ixbevo.notification

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.renreren.common.thread.MainThreadExecutor
import com.ixtefen.android.appkit.thread.ThreadManager
import com.dalveren.app.application.shopeetask.LaunchPreloadTask
import com.dalveren.app.asm.anr.threadpool.ExecutorProxy
import com.dalveren.app.asm.binder.BinderHookConfig
import com.dalveren.app.asm.binder.ConnectivityManagerHook
import com.dalveren.app.ui.home.native_home.page.HomeTask
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.dalnezo.auth.shpssdk.AntiScamTask
import com.ixbevo.merge_common.net.NetworkStateListener
import com.ixbevo.merge_common.net.NetworkStateManager
import com.ixbevo.merge_common.services.PushChannelListener
import com.ixbevo.merge_common.services.message.PushMessage as NotificationMessage
import com.ixbevo.merge_common.services.user.UserAuthServiceProvider
import com.ixbevo.message_center.MessageCenterManager
import com.ixbevo.tcp.TcpManager
import com.ixbevo.tcp.exception.TcpException
import com.ixbevo.tcp.interfaces.ConnectionListener
import com.ixbevo.tcp.model.PushMessage
import com.ixbevo.tcp.model.TcpErrorResponse
import com.ixbevo.tcp.model.TcpRequest
import com.ixbevo.tcp.task.HeartbeatTask

internal class PushChannelManager private constructor() : ConnectionListener, NetworkStateListener, TcpAuthHandler.AuthCallback {

    /**
     * Looked up once when the single instance is built and may be null, so every forward below
     * uses a null-safe call and is skipped when there is no listener.
     */
    private val listener: PushChannelListener? = ServiceRouter.getService(PushChannelListener::class.java)

    val authHandler = TcpAuthHandler(this)

    /**
     * Set true in onConnected and false in onDisconnected; no other method in this class writes
     * it.
     */
    @JvmField
    var isConnected: Boolean = false

    override fun onPacket(response: TcpErrorResponse) {
        listener?.onPacket()
    }

    override fun onResponse(tcpPush: PushMessage) {
        SdkUtil.logInfo(
            "Message-PushChannelManager",
            "[onReceive] TCP notiCode = ${tcpPush.notiCode}, taskName = ${tcpPush.title}, body = ${tcpPush.content}"
        )
        // 处理TCP事件
        val messageId = System.currentTimeMillis()
        // The id is the receipt time in milliseconds, so two pushes arriving in the same
        // millisecond get the same id.
        val message = NotificationMessage(messageId, tcpPush.title, tcpPush.notiCode, tcpPush.content)
        // The push is dispatched whether or not a listener exists; the listener is only told that
        // a response arrived and is not given its content.
        MessageCenterManager.instance.dispatchPushMessage(message)

        listener?.let { service ->
            tcpPush.content.length
            service.onResponse()
        }
    }

    override fun onNetworkStateChanged() {
        // Logged-out users get unregister, which removes this object from NetworkStateManager's
        // listeners and closes the channel.
        if (!UserAuthServiceProvider.getUserAuthService().isLogin()) {
            unregister()
            SdkUtil.logDebug("Message-PushChannelManager", "[onNetworkStateChange] 未登陆，注销所有的监听")
        } else {
            val context: Context = androidx.cardview.AppSessionState.h
            var networkInfo: NetworkInfo? = null
            try {
                val mgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // With BinderHookConfig enabled, the lookup goes through ConnectivityManagerHook
                // instead of calling the manager directly; any exception leaves networkInfo null.
                networkInfo = if (BinderHookConfig.isEnabled()) {
                    ConnectivityManagerHook.instance().getActiveNetworkInfo(mgr)
                } else {
                    mgr.activeNetworkInfo
                }
            } catch (e: Exception) {
            }
            // A null result, from either a failed lookup or no active network, counts as
            // disconnected and closes the channel.
            if (networkInfo != null && networkInfo.isConnected) {
                SdkUtil.logDebug("Message-PushChannelManager", "[onNetworkStateChange] 网络已连接，重新创建TCP连接")
                connect()
            } else {
                SdkUtil.logDebug("Message-PushChannelManager", "[onNetworkStateChange] 网络断开，关闭TCP连接")
                disconnect()
            }
        }
    }

    override fun onEvent(request: TcpRequest) {
        listener?.let { service ->
            val requestId = request.requestId
            val command = request.cmd.toString()
            try {
                val messageBytes = request.message.toByteArray()
            } catch (e: Exception) {
            }
            service.onEvent()
        }
    }

    override fun onError(e: TcpException) {
        listener?.onError()
    }

    override fun onFailure(e: TcpException) {
        listener?.onFailure()
    }

    override fun onAuthSuccess() {
        SdkUtil.logInfo("Message-PushChannelManager", "[onAuthSuccess] 授权成功，开始发送心跳")

        val taskManager = TcpManager.getInstance()
        // Nothing happens unless TcpManager reports connected and has a dispatcher.
        if(taskManager.connected.get()) {
            taskManager.dispatcher?.apply {
                // 先停止心跳，连接可用时重新启动
                heartbeatTask.running = false
                // Clearing running first makes the check below pass, so each auth success while
                // the connection is up posts a fresh HeartbeatTask; if the connection is down, the
                // flag stays false and no heartbeat is posted.
                if (connection.isConnected) {
                    val task = heartbeatTask
                    if (!task.running) {
                        task.running = true
                        task.handler.value.post(HeartbeatTask(task))
                    }
                }
            }
        }
    }

    override fun onTimeout(e: TcpException) {
        listener?.onTimeout()
    }

    fun unregister() {
        NetworkStateManager.getInstance().listeners.remove(this)
        disconnect()
        // After disconnecting, HomeTask.RESET_PUSH_TOKEN runs on the CACHE executor through
        // ExecutorProxy.
        ExecutorProxy.execute(
            MainThreadExecutor.getExecutor(MainThreadExecutor.ThreadType.CACHE),
            HomeTask.RESET_PUSH_TOKEN
        )
    }

    fun connect() {
        // Connecting requires login; without it, only a warning is logged. The connect step is
        // posted to the main handler, so connect returns before that step runs.
        if (UserAuthServiceProvider.getUserAuthService().isLogin()) {
            SdkUtil.logDebug("Message-PushChannelManager", "[startConnect] 开始连接")
            MainThreadExecutor.getMainHandler().post(AntiScamTask.screenSharingTask)
        } else {
            SdkUtil.logWarn("Message-PushChannelManager", "[startConnect] 没有登录态，不能发起连接")
        }
    }

    fun disconnect() {
        SdkUtil.logDebug("Message-PushChannelManager", "[startConnect] 断开连接")
        MainThreadExecutor.getMainHandler().post(LaunchPreloadTask.tcpTask)

        // Clearing authEnabled makes any RetryTask already posted return at once, and removing
        // authHandler drops its delayed retries from ThreadManager.
        authHandler.authEnabled = false
        ThreadManager.getInstance().removeCallbacks(authHandler)
    }

    override fun onConnected() {
        SdkUtil.logDebug("Message-PushChannelManager", "[onConnected] 连接成功")

        // 立即开始鉴权
        SdkUtil.logDebug("Message-PushChannelManager", "[startAuth] 开始鉴权")
        authHandler.startAuth()
        isConnected = true
        listener?.onConnected()
    }

    override fun onDisconnected() {
        SdkUtil.logDebug("Message-PushChannelManager", "[onDisconnected] 连接断开")
        isConnected = false
        listener?.onDisconnected()
    }

    /**
     * The lazy delegate gives one shared instance, created on first access to instance.
     */
    companion object {
        @JvmStatic
        val instance: PushChannelManager by lazy { PushChannelManager() }
    }
}
