package com.dalveren.app.react.modules.app.dynamicfeatures

import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.dynamicfeatures.proto.GetDownloadSessionStatusResponse
import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.core.dynamicdelivery.globalsplitinstall.SplitInstallListener
import com.dalveren.core.dynamicdelivery.globalsplitinstall.SplitSessionState
import com.ixbevo.cybereye.utils.MetricFactory

/**
 * Hears every state change of the store's install sessions for a provider: keeps the last state of
 * each session (the confirmation dialog needs it), notes when the install phase starts and the
 * download size, tells the session's own listeners and then the provider's status listeners, and
 * moves the combined session holding these modules on. An installed (5) or failed (6) session
 * ends its download flow.
 */
internal class DynamicFeaturesGlobalListener(
    private val provider: DynamicFeaturesProviderV2,
) : SplitInstallListener {

    override fun onStateUpdate(state: SplitSessionState) {
        val sessionId = state.sessionId()
        val status = state.status()
        provider.sessionStates[sessionId] = state
        val session = provider.downloadSessions.values.firstOrNull { it.sessionId == sessionId }
        session?.let {
            it.totalBytesToDownload = state.totalBytesToDownload()
            // 3 (downloaded) or 4 (installing): the download phase is over.
            if ((status == 3 || status == 4) && it.installStartTimestamp == null) {
                it.installStartTimestamp = System.currentTimeMillis().toDouble()
            }
        }
        val result = BridgeResult2.success(
            GetDownloadSessionStatusResponse(
                sessionId = sessionId,
                moduleNames = state.moduleNames(),
                status = status,
                errorCode = state.errorCode(),
                bytesDownloaded = state.bytesDownloaded(),
                totalBytesToDownload = state.totalBytesToDownload(),
            )
        )
        // Copies, since a listener may remove itself (a loading screen that finishes).
        session?.listeners?.toList()?.forEach { it.onResult(result) }
        provider.statusListeners.toList().forEach { it.onResult(result) }
        DynamicFeaturesProviderV2.updateSessionStatus(
            provider,
            sessionId = sessionId,
            moduleNames = state.moduleNames(),
            moduleDownloadStatus = status,
            moduleDownloadErrorCode = state.errorCode(),
        )
        // The flow was started under the module names in request order.
        val key = state.moduleNames().joinToString(",")
        when (status) {
            5 -> FlowTracker.recordFlowEnd("dynamic_feature_download", MetricFactory.Status.SUCCESS, key)
            6 -> FlowTracker.recordFlowEnd("dynamic_feature_download", MetricFactory.Status.FAIL, key)
        }
    }
}
