/*
 * Starts a Google Pay payment from a bridge call and reports the result later through the activity
 * result. onBridgeCalled turns the request JSON into a PaymentDataRequest and asks the Wallet
 * client to load payment data. AutoResolveHelper then shows the payment UI under request code 33.
 * The outcome reaches onActivityResult, which sends it only for that request code. This means the
 * host must forward activity results to this module. Errors thrown while the request is being
 * started are sent as a failure at once.
 */
package com.dalveren.web.sdk.bridge.module.googlepay

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.Wallet
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.BrizziRequestCallback
import com.dalveren.web.sdk.bridge.protocol.googlepay.GooglePayRequestPaymentRequest
import com.dalveren.web.sdk.bridge.protocol.googlepay.GooglePayRequestPaymentResponse
import com.dalveren.web.sdk.util.ActivityResultUtils

@Suppress("UNCHECKED_CAST")
class GooglePayRequestPaymentModule(context: Context, val environment: Int) :
  BridgeHandler<GooglePayRequestPaymentRequest, BrizziRequestCallback<GooglePayRequestPaymentResponse>>(
    context,
    GooglePayRequestPaymentRequest::class.java,
    BrizziRequestCallback::class.java as Class<BrizziRequestCallback<GooglePayRequestPaymentResponse>>) {

  override fun getModuleName(): String = "googlePayRequestPayment"

  /**
   * Links the launch in onBridgeCalled to the matching callback in onActivityResult. Results with
   * any other code are ignored here.
   */
  val REQUEST_CODE_GOOGLE_PAY = 33

  private val paymentsClient by lazy {
    Wallet.getPaymentsClient(context as Activity, Wallet.WalletOptions.Builder()
      .setEnvironment(environment)
      .build())
  }

  /**
   * Runs only after onBridgeCalled has started a payment under REQUEST_CODE_GOOGLE_PAY.
   */
  override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
    if (requestCode == REQUEST_CODE_GOOGLE_PAY) {
      try {
        // Converting resultCode and data into a response can throw. Any exception is sent back as
        // a failure.
        val result = ActivityResultUtils.parseActivityResult(resultCode, data)
        sendResponse(BrizziRequestCallback.e(result))
      } catch (e: Exception) {
        sendResponse(BrizziRequestCallback.c(e.toString()))
      }
    }
  }

  override fun onBridgeCalled(request: GooglePayRequestPaymentRequest?) {
    try {
      // Because the given `request` cannot guarantee non-nullity here, we should check it.
      val requestJson = request?.requestJson?.toString()
      requestJson?.let {
        val paymentRequest = PaymentDataRequest.fromJson(it)
        val task: Task<PaymentData> = paymentsClient.loadPaymentData(paymentRequest)
        // AutoResolveHelper hands the task's result to the Activity's onActivityResult under this
        // code. For that reason no response is sent on this path.
        AutoResolveHelper.resolveTask(task, context as Activity, REQUEST_CODE_GOOGLE_PAY)
      }
    } catch (e: Exception) {
      sendResponse(BrizziRequestCallback.c(e.toString()))
    }

  }

}
