/*
 * Decides whether the signed-in user must go through activation and starts the activation screen.
 * checkActivateNeeded blocks on a gateway request made by getRemoteActivateFlowResult, which waits
 * on a latch that ActivateRequestCallback releases, then turns the pending processes into an
 * ActivationState. startActivateFlow takes such a process list, stores a FlowContext in the
 * library manager's flowsById map under its flowId, and opens ActivateFlowActivity with that id.
 * One MMKV store, shared through the companion, keeps the user-needs-activation flag across
 * launches.
 */
package com.ixbevo.activation

import android.app.Activity
import android.app.Application
import android.content.Intent
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.basesdk.BaseSdk
import com.ixbevo.basesdk.network.NetworkClient
import com.ixbevo.merge_common.ccms2.CcmsConfig
import com.ixbevo.merge_common.core.login.bean.ActivationState
import com.ixbevo.merge_common.core.login.bean.ErrorInfo
import com.ixbevo.merge_common.core.login.bean.PendingGuideResponse
import com.ixbevo.network.gateway.api.GatewayResponse
import com.dalnezo.activate.ActivateCallback
import com.dalnezo.activate.ActivateFlowManager as ActivateManager
import com.dalnezo.activate.ResultDispatcher
import com.dalnezo.activate.core.FlowContext
import com.dalnezo.activate.model.ActivateParams
import com.dalnezo.activate.model.ActivateProcess
import com.dalnezo.activate.model.ActivateResult
import com.dalnezo.activate.ui.ActivateFlowActivity
import com.tencent.mmkv.MMKV
import androidx.cardview.AppHolder
import java.net.URLEncoder
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * Single instance per process, reached only through getInstance.
 */
class ActivateFlowManager private constructor() {
    @JvmField var pendingTag: String? = null
    var cachedTag: String? = null

    @JvmField internal var needActivate: Boolean = false

    companion object {
        /**
         * Built once, when the companion is first touched, from the Application held by AppHolder
         * at that moment; every caller shares this store.
         */
        val mmkv: MMKV = run {
            val context: Application = AppHolder.application
            // Initialize MMKV on first use before opening the store
            if (MMKV.getRootDir() == null) {
                MMKV.initialize(context)
            }
            MMKV.mmkvWithID("SppPlusActivate")
        }
        private const val KEY_USER_NEED_ACTIVE = "USER_NEED_ACTIVE"
        /**
         * Kotlin's default synchronized lazy means concurrent first calls to getInstance still
         * create only one instance.
         */
        private val lazyInstance = lazy { ActivateFlowManager() }

        @JvmStatic
        fun getInstance(): ActivateFlowManager = lazyInstance.value
    }

    fun setUserNeedActive(needActive: Boolean) {
        // Saved under KEY_USER_NEED_ACTIVE in the shared store, so the value outlives the process
        // and isUserNeedActive reads it back.
        mmkv.putBoolean(KEY_USER_NEED_ACTIVE, needActive)
        mmkv.apply()
    }

    /** True while the stored flag says the user still has to go through activation. */
    fun isUserNeedActive(): Boolean = mmkv.getBoolean(KEY_USER_NEED_ACTIVE, false)

    fun clearPrefs() {
        // Wipes every key in the shared store, not just the activation flag.
        mmkv.clearAll()
    }

    /**
     * Blocks the calling thread for up to the configured timeout. If the request fails or times
     * out, the state says activation is not needed and carries the gateway code and message.
     */
    fun checkActivateNeeded(): ActivationState {
        val remoteResponse = getRemoteActivateFlowResult()
        SdkUtil.logInfoService("SppActivateFlowManager", "请求激活流程结果: $remoteResponse")
        if (!remoteResponse.isSuccess) {
            SdkUtil.logInfoService("SppActivateFlowManager", "请求激活流程失败")
            return ActivationState(
                false,
                errorInfo = ErrorInfo(remoteResponse.code, remoteResponse.message)
            )
        }
        val list = remoteResponse.data!!.pendingGuideProcesses?.map {
            // A null businessData becomes an empty string.
            ActivateProcess(it.businessData ?: "", it.type, it.isShowOnce)
        } ?: emptyList()
        // Activation is needed only if at least one process is not show-once. For example, two
        // show-once processes give false, yet both are still returned in processList; an empty or
        // null list also gives false.
        val needActivate = list.any { !it.isShowOnce }
        SdkUtil.logInfoService(
            "SppActivateFlowManager",
            "是否需要激活 $needActivate, 激活流程列表: $list"
        )
        return ActivationState(needActivate, processList = list)
    }

    fun startActivateFlow(
        activity: Activity,
        processList: List<ActivateProcess>,
        params: ActivateParams? = null,
        callback: ActivateCallback,
    ) {
        val manager = ActivateManager.instance
        val uid = BaseSdk.getUserInfo().userId
        SdkUtil.logInfoPrefixed(
            "Activate-Manager",
            "当前用户 uid = $uid 触发激活流程 $processList"
        )
        val flowContext = FlowContext(processList, params)
        // The context goes into flowsById before the empty check, under the id that is later
        // passed to the activity.
        manager.flowsById[flowContext.flowId] = flowContext

        if (flowContext.steps.isEmpty()) {
            SdkUtil.logInfoPrefixed("Activate-Manager", "当前用户 uid = $uid 无需执行激活流程")
            // With no steps, the callback gets ActivateResult(0) at once and no activity starts.
            callback.onActivateResult(ActivateResult(0))
            return
        }

        val runner = ResultDispatcher(manager, flowContext, callback)
        // The ResultDispatcher ties the library manager, this flow and the caller's callback
        // together as the flow's current step.
        flowContext.currentStep = runner

        val intent = Intent(activity, ActivateFlowActivity::class.java).apply {
            // The activity receives only the flowId; the FlowContext itself stays in the manager's
            // flowsById map.
            putExtra("activate_flow_uuid", flowContext.flowId)
        }
        activity.startActivity(intent)
    }

    /**
     * Turns the asynchronous gateway call into a blocking one. ActivateRequestCallback fills
     * resultHolder and counts down the latch, while this thread waits at most the CCMS interval in
     * milliseconds (default 10000, that is 10 s).
     */
    private fun getRemoteActivateFlowResult(): GatewayResponse<PendingGuideResponse> {
        return try {
            val latch = CountDownLatch(1)
            val resultHolder =
                Ref.ObjectRef<com.ixbevo.network.gateway.api.GatewayResponse<PendingGuideResponse>>()

            val request = com.ixbevo.network.gateway.api.GatewayRequest.Builder<PendingGuideResponse>()
                .apply {
                    path = "/user/v1/user-pending-guide-processes/get"
                    responseType = PendingGuideResponse::class.java
                    method = "POST"
                }.build()
            NetworkClient.instance
                .send(
                    request,
                    ActivateRequestCallback(resultHolder, latch)
                )
            val interval = CcmsConfig.getInt(
                "spp_app_config",
                "pending_guide_timeout_interval",
                10000
            )
            SdkUtil.logInfoService(
                "ActivateFlowRemote",
                "请求激活的超时时间 = $interval"
            )
            latch.await(interval.toLong(), TimeUnit.MILLISECONDS)
            // If no response arrived within the wait, a synthetic response with code -1 and
            // message Timeout is returned. Any throwable during setup or waiting becomes code -4
            // with the exception's message.
            resultHolder.element
                ?: com.ixbevo.network.gateway.api.GatewayResponse(-1, "Timeout", "", null, 0L)
        } catch (e: Throwable) {
            com.ixbevo.network.gateway.api.GatewayResponse(-4, e.message, "", null, 0L)
        }
    }

    fun buildHomeDeepLink(apprl: String?): String? {
        // Null or empty input is returned unchanged, as is any value already containing ?apprl= in
        // any letter case.
        if (apprl.isNullOrEmpty()) return apprl
        // Avoid encoding a link that is already wrapped
        if (apprl.contains("?apprl=", true)) return apprl
        val encoded = try {
            URLEncoder.encode(apprl, "UTF-8")
        } catch (e: Exception) {
            // The fallback uses the platform's default charset.
            URLEncoder.encode(apprl)
        }
        // Spaces should be encoded as %20 instead of '+'
        val normalized = encoded.replace("+", "%20")
        return "home?apprl=$normalized"
    }
}
