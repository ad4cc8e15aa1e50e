/*
 * Handles the gateway reply to a liveness result report on behalf of a LivenessCheckCore. Both
 * paths first clear the core's loading flag. An error passes its message to reportError. A success
 * either tracks a success event and finishes the core, or, when the response asks for a popup,
 * tracks a fail event and publishes the response's ctrlInfo. Tracking is left out when the core's
 * skipTracking is set, and requestCount goes into the event data under errorCodeKey.
 */
package com.dalveren.dalnezo.livenesscheck.core

import androidx.biometric.b0
import com.google.gson.JsonObject
import com.dalveren.dalnezo.common.util.SppEventTracker
import com.dalveren.dalnezo.livenesscheck.bean.ReportLivenessResultResponse
import com.ixbevo.basesdk.model.TrackingEvent
import com.ixbevo.network.gateway.api.GatewayCallback

internal class ReportResultCallback(
  private val livenessCheckCore: LivenessCheckCore,
  private val requestCount: Int
) : GatewayCallback<ReportLivenessResultResponse?> {

  override fun onError(errCode: Int, errorMsg: String, errorData: String) {
    b0.k("LivenessCheckCore", "[reportResult] onError, errCode = $errCode, errorMsg = $errorMsg")
    livenessCheckCore.loading.value = false
    livenessCheckCore.reportError(errorMsg)
  }

  override fun onSuccess(data: ReportLivenessResultResponse?) {
    val reportLivenessResultResponse = data
    b0.k("LivenessCheckCore", "[reportResult], onSucceed")
    livenessCheckCore.loading.value = false

    val extraInfo = JsonObject().apply {
      addProperty(livenessCheckCore.START_TIMESTAMP_KEY, livenessCheckCore.startTimestamp)
      addProperty(livenessCheckCore.errorCodeKey, requestCount.toString())
    }
    // A null response counts as success, since there is no popup flag to read, so the core
    // finishes.
    if (reportLivenessResultResponse == null || !reportLivenessResultResponse.isShowPopup) {
      if (!livenessCheckCore.skipTracking) {
        val event = TrackingEvent(TrackingEvent.Builder()
            .setData(extraInfo)
            .setOperation("action_liveness_check_success")
            .setPageType("shopee_pay_kyc_liveness_check"))
        SppEventTracker.track(event)
      }
      livenessCheckCore.finish()
    } else {
      if (!livenessCheckCore.skipTracking) {
        val event = TrackingEvent(TrackingEvent.Builder()
            .setData(extraInfo)
            .setOperation("action_liveness_check_fail")
            .setPageType("shopee_pay_kyc_liveness_check"))
        SppEventTracker.track(event)
      }
      // Observers of ctrlInfo, such as LivenessCheckView, then show the control dialog; finish is
      // not called on this path.
      livenessCheckCore.ctrlInfo.value = reportLivenessResultResponse.ctrlInfo
    }
  }

}
