/*
 * Opens the business page named by appRL in the process's businessData and waits for its result.
 * Depending on event, it either subscribes the listener on ShopeeSdk or registers a
 * PartialKycHandler on BaseSdk. It then navigates, passing the step parameters as props.
 */
package com.dalnezo.activate.core.step

import android.net.Uri
import logging.FlowRegistry
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.ui.navigator.NavigationRequest
import com.ixbevo.basesdk.BaseSdk
import com.dalnezo.activate.core.FlowContext
import com.dalnezo.activate.model.ActivateProcess
import com.dalnezo.activate.model.ActivateResult
import com.dalnezo.activate.ui.ActivateFlowActivity
import java.net.URLEncoder

class GuideDoneStep(
    process: ActivateProcess,
    flowContext: FlowContext,
    val event: String
) :
    ActivateStep(process, flowContext) {

    /**
     * One instance is kept so that subscribe and unsubscribe receive the same listener object.
     */
    val observer = GuideDoneListener(this, process, flowContext)

    override fun execute() {
        // A failure to parse businessData or read appRL is logged and ends the step with false.
        try {
            val appRL = JsonParser.parseString(process.businessData)
                .asJsonObject["appRL"].asString

            // Step params are built before the activity check, and a null result becomes an empty
            // object.
            val params = buildStepParams() ?: JsonObject()

            val activity = flowContext.getActivity() ?: run {
                onFail(ActivateResult(5))
                return
            }

            openDeepLink(activity, appRL, params)
        } catch (e: Exception) {
            FlowRegistry.log(6, "NormalStep", "execute->e=" + e.message)
            endStep(false)
        }
    }

    fun openDeepLink(
        activity: ActivateFlowActivity,
        appRL: String,
        params: JsonObject
    ) {
        // Any other event value registers nothing, so no result listener is attached.
        when (event) {

            "SPP_GUIDE_DONE_RESULT" -> {
                ShopeeSdk.getInstance()
                    .subscribe("SPP_GUIDE_DONE_RESULT", observer)
            }

            "SPP_PARTIAL_KYC_RESULT" -> {
                BaseSdk.registry().registerHandler("SPP_PARTIAL_KYC_RESULT", PartialKycHandler(flowContext, this))
            }
        }

        val uriBuilder = Uri.parse(appRL)
            .buildUpon()

        // A null or blank deepLinkUrl adds no parameter. Otherwise the value is URL-encoded as
        // UTF-8 and added as deepLinkURL.
        flowContext.params?.deepLinkUrl?.let {
            if (it.isNotBlank()) {
                uriBuilder.appendQueryParameter(
                    "deepLinkURL",
                    URLEncoder.encode(it, "UTF-8")
                )
            }
        }

        ShopeeSdk.registry().navigator.openWithProps(
            activity,
            NavigationRequest.Builder().url(uriBuilder.build().toString()).build(),
            params
        )
    }

    fun unregisterEvent() {
        // Only the ShopeeSdk subscription is removed here.
        ShopeeSdk.getInstance().unsubscribe("SPP_GUIDE_DONE_RESULT", observer)
    }
}
