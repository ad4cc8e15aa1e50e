package com.dalveren.addon.bcaflazz.bridge.web

import android.webkit.WebView
import com.dalveren.addon.bcaflazz.BcaAddonProvider
import com.dalveren.addon.bcaflazz.proto.BaseModel
import com.dalveren.addon.bcaflazz.proto.BcaFlazzResponse
import com.dalveren.addon.bcaflazz.proto.BcaOperation
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.RecordingBridgeCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BcaFlazzBridgesTest {

    /** Answers every operation at once with a BcaResponse carrying the operation's name. */
    private class Card : BcaAddonProvider {
        val ran = mutableListOf<BcaOperation<*, *>>()

        @Suppress("UNCHECKED_CAST")
        override fun execute(operation: BcaOperation<*, *>) {
            ran += operation
            val answer = BcaOperation.BcaResponse(operation.javaClass.simpleName)
            (operation.callback as BcaOperation.Callback<BaseModel>?)?.onResponse(BcaFlazzResponse(answer, 0, ""))
        }
    }

    private val context = RuntimeEnvironment.getApplication()

    @Suppress("UNCHECKED_CAST")
    private fun call(bridge: BridgeHandler<*, *>, request: Any?, page: RecordingBridgeCallback, id: String) {
        bridge.onAttachView(WebView(context), page)
        (bridge as BridgeHandler<Any?, Any?>).onBridgeCalled(id, request)
    }

    @Test
    fun eachBridgeRunsItsOperationAndAnswersThePage() {
        val card = Card()
        val page = RecordingBridgeCallback()
        val none = BcaOperation.NoRequest()
        val calls = listOf(
            Triple(GetLastBcaTopUpBridge(context, card), none, "Ping"),
            Triple(GetBcaConfigBridge(context, card), none, "GetConfig"),
            Triple(GetBcaCardBalanceBridge(context, card), none, "GetBalance"),
            Triple(GetBcaVersionDllBridge(context, card), none, "GetVersion"),
            Triple(CheckBcaMutationBridge(context, card), none, "Reset"),
            Triple(IsBcaCardEligibleBridge(context, card), none, "GetStatus"),
            Triple(SetBcaConfigBridge(context, card), BcaOperation.SetConfig.SetConfigRequest("cfg"), "SetConfig"),
            Triple(CreateBcaDataSession1Bridge(context, card), BcaOperation.CardInquiry.CardInquiryRequest("t", "a", "d"), "CardInquiry"),
            Triple(CreateBcaDataSession2Bridge(context, card), BcaOperation.SetHostData.SetHostDataRequest("h"), "SetHostData"),
            Triple(TopUpBca1Bridge(context, card), BcaOperation.Payment.PaymentRequest("t", "a", "n", "c", "d", 5), "Payment"),
            Triple(TopUpBca2Bridge(context, card), BcaOperation.GetHostData.GetHostDataRequest("h"), "GetHostData"),
            Triple(GetBcaDataCardInfoBridge(context, card), BcaOperation.TransactionCancel.TransactionCancelRequest("t", "a"), "TransactionCancel"),
            Triple(ReverseBcaDataBridge(context, card), BcaOperation.TransactionInquiry.TransactionInquiryRequest("t", "a"), "TransactionInquiry"),
        )
        calls.forEachIndexed { i, (bridge, request, op) ->
            call(bridge, request, page, "c$i")
            assertEquals(op, card.ran[i].javaClass.simpleName)
            val json = page.awaitJson(i + 1)
            assertTrue(json, json.contains("\"responseId\":\"c$i\""))
            assertTrue(json, json.contains("\"data\":{\"response\":\"$op\"},\"error\":0"))
        }
    }

    @Test
    fun aMissingRequestIsRefusedWithoutTouchingTheCard() {
        val card = Card()
        val page = RecordingBridgeCallback()

        call(TopUpBca1Bridge(context, card), null, page, "p")

        assertTrue(card.ran.isEmpty())
        assertTrue(page.awaitJson(1), page.awaitJson(1).contains(
            "\"error\":1,\"errorMessage\":\"Request parameter is required\""))
    }
}
