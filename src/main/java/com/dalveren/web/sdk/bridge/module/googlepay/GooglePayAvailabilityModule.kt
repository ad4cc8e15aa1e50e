/*
 * Answers a bridge request asking whether Google Pay can be used. It builds an IsReadyToPayRequest
 * from the request's JSON and queries the Wallet client asynchronously. When the task completes,
 * it sends either the result or the task's exception text. Exceptions thrown before that point are
 * also sent as a failure response. When the request or its JSON is null, the let block is skipped
 * and no response is sent.
 */
package com.dalveren.web.sdk.bridge.module.googlepay

import android.app.Activity
import android.content.Context
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.Wallet
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.BrizziRequestCallback
import com.dalveren.web.sdk.bridge.protocol.googlepay.GooglePayAvailabilityRequest
import com.dalveren.web.sdk.bridge.protocol.googlepay.GooglePayAvailabilityResponse

@Suppress("UNCHECKED_CAST")
class GooglePayAvailabilityModule(context: Context, val environment: Int) :
  BridgeHandler<GooglePayAvailabilityRequest, BrizziRequestCallback<GooglePayAvailabilityResponse>>(
    context,
    GooglePayAvailabilityRequest::class.java,
    BrizziRequestCallback::class.java as Class<BrizziRequestCallback<GooglePayAvailabilityResponse>>) {

  override fun getModuleName(): String = "googlePayAvailability"

  /**
   * Created on first use. If the context is not an Activity, the cast throws inside
   * onBridgeCalled's try block and becomes a failure response.
   */
  private val paymentsClient by lazy {
    Wallet.getPaymentsClient(context as Activity, Wallet.WalletOptions.Builder()
      .setEnvironment(environment)
      .build())
  }

  override fun onBridgeCalled(request: GooglePayAvailabilityRequest?) {
    try {
      val client = paymentsClient
      // Because the given `request` cannot guarantee non-nullity here, we should check it.
      val requestJson = request?.requestJson?.toString()
      requestJson?.let {
        val readyToPayRequest = IsReadyToPayRequest.fromJson(it)
        client.isReadyToPay(readyToPayRequest)
          .addOnCompleteListener {
            // On success, getResult returns the readiness Boolean, which is wrapped in ReturnT.
            if (it.isSuccessful) {
              sendResponse(BrizziRequestCallback.e(
                GooglePayAvailabilityResponse.ReturnT(it.getResult(ApiException::class.java))))
            } else {
              // Failures reported by the task arrive here, not in the catch block below, because
              // they happen after onBridgeCalled has returned.
              sendResponse(BrizziRequestCallback.c(it.exception.toString()))
            }
          }
      }
    } catch (e: Exception) {
      sendResponse(BrizziRequestCallback.c(e.toString()))
    }
  }

}
