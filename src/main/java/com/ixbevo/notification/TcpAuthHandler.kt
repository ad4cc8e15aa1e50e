/*
 * Builds and sends the TCP token login request and holds the state that retries share. startAuth
 * assembles the request from the gateway token, device id and SessionStore values, then posts it
 * to the main handler without waiting for a result. The class is itself the Runnable that
 * ThreadManager reschedules for delayed retries, which PushChannelManager.disconnect cancels by
 * clearing authEnabled and removing it.
 */
package com.ixbevo.notification

import android.os.Looper
import base.MessageTcpV2
import com.renreren.common.thread.MainThreadExecutor
import com.google.protobuf.ByteString
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.monitor.trace.TraceLogger
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.merge_common.device.DeviceInfo
import com.ixbevo.merge_common.services.SessionStore
import com.ixbevo.network.gateway.token.GatewayTokenManager
import com.ixbevo.tcp.utils.IdGenerator

internal class TcpAuthHandler(val mAuthCallback: AuthCallback) : Runnable {

    /**
     * Read and incremented by RetryTask to cap retries and size the retry delay.
     */
    var retryCount = 0

    /**
     * Cleared by PushChannelManager.disconnect and set again by startAuth; RetryTask does nothing
     * while it is false.
     */
    var authEnabled: Boolean = true

    fun buildClientIdentifier(): MessageTcpV2.ClientIdentifier {
        // The device id is sent as its UTF-8 bytes.
        val deviceId = DeviceInfo.getDeviceId(androidx.cardview.AppSessionState.h)
        return MessageTcpV2.ClientIdentifier
            .newBuilder()
            .setDeviceid(ByteString.copyFromUtf8(deviceId))
            .build()
    }

    fun buildClientVersion(): MessageTcpV2.ClientVersion {
        val sessionStore = ServiceRouter.getService(SessionStore::class.java)
        // Without a SessionStore service, every field falls back: appversion and rnVersion become
        // 0, and the two string fields become "NA".
        return MessageTcpV2.ClientVersion
            .newBuilder()
            .setAppversion(sessionStore?.let { 52808 } ?: 0)
            .setAppVersionName(sessionStore?.getUserId() ?: "NA")
            .setSystemVersion(sessionStore?.getToken() ?: "NA")
            .setRnVersion(sessionStore?.getVersion() ?: 0)
            .build()
    }

    fun startAuth() {
        // Re-enabling here means retries scheduled after this call can proceed even if a
        // disconnect cleared the flag.
        authEnabled = true
        val requestId: String = IdGenerator.generateId()

        // 获取真实的token逻辑
        val shpsTokenModel = GatewayTokenManager.get().getTokenModel()

        // The timestamp is in whole seconds, so 1234567 ms gives 1234; with no token model, the
        // token field falls back to an empty string.
        val request = MessageTcpV2
            .RequestShopeepayTokenLogin
            .newBuilder()
            .setRequestid(requestId)
            .setTimestamp(System.currentTimeMillis() / 1000L)
            .setCountry(androidx.appcompat.g.n.value)
            .setToken(shpsTokenModel?.accessToken ?: "")
            .setPhone("")
            .setUsername("")
            .setEmail("")
            .setPlatform("android")
            .setClientIdentifier(buildClientIdentifier())
            .setClientVersion(buildClientVersion())
            .build()

        // The token and the session token sent as system version are masked in a logged copy;
        // the request itself keeps the real values.
        SdkUtil.logDebug("TcpAuthHandler", "[startAuth] auth req = ${request.toBuilder().setToken("***").setClientVersion(request.clientVersion.toBuilder().setSystemVersion("***").build()).build()}")
        MainThreadExecutor
            .getMainHandler()
            .post(
                com.google.android.exoplayer2.source.ads.MiscTaskRunnable(
                    request,
                    this,
                    6
                )
            )
    }

    override fun run() {
        // Delayed retries arrive here; the trace markers wrap startAuth only when it runs on the
        // main looper.
        val isMainThread = Looper.getMainLooper() == Looper.myLooper()
        if (isMainThread) {
            TraceLogger.beginTrace("run", "com/ixbevo/notification/TcpAuthHandler", "runnable")
        }
        startAuth()
        if (isMainThread) {
            TraceLogger.endTrace("run", "com/ixbevo/notification/TcpAuthHandler", "runnable")
        }
    }

    interface AuthCallback {

        /**
         * 处理授权成功回调
         */
        fun onAuthSuccess()

    }
}
