package com.dalveren.web.sdk.bridge.module.googlepay

import android.app.Activity
import android.os.Looper
import android.webkit.WebView
import com.dalveren.web.sdk.bridge.internal.WebBridge
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GooglePayModulesTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val webView = WebView(activity)
    private val bridge = WebBridge(
        WebBridge.Builder()
            .addBridge(GooglePayAvailabilityModule(activity, 3))
            .addBridge(GooglePayRequestPaymentModule(activity, 3))
    ).also { it.attachWebView(webView) }

    private fun lastScript(): String? {
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(webView).lastEvaluatedJavascript
    }

    @Test
    fun availabilityAnswersThatThisDeviceCannotPay() {
        assertTrue(bridge.dispatch("""{"handlerName":"googlePayAvailability","callbackId":"c1","data":{"requestJson":{"apiVersion":2}}}"""))
        val script = lastScript()!!
        assertTrue(script, script.contains("\"responseId\":\"c1\""))
        assertTrue(script, script.contains("\"isReadyToPay\":false"))
        assertTrue(script, script.contains("\"error\":0"))
    }

    @Test
    fun aCallWithoutRequestJsonGetsNoAnswer() {
        bridge.dispatch("""{"handlerName":"googlePayAvailability","callbackId":"c2","data":{}}""")
        assertNull(lastScript())
    }

    @Test
    fun aCancelledPaymentSheetAnswersWithAnError() {
        bridge.dispatch("""{"handlerName":"googlePayRequestPayment","callbackId":"p1","data":{"requestJson":{"apiVersion":2}}}""")
        bridge.handleActivityResult(activity, 33, Activity.RESULT_CANCELED, null)
        val script = lastScript()!!
        assertTrue(script, script.contains("\"responseId\":\"p1\""))
        assertTrue(script, script.contains("\"error\":1"))
        assertTrue(script, script.contains("Payment cancelled by user"))
    }

    @Test
    fun resultsForOtherRequestCodesAreIgnored() {
        bridge.dispatch("""{"handlerName":"googlePayRequestPayment","callbackId":"p2","data":{"requestJson":{"apiVersion":2}}}""")
        shadowOf(Looper.getMainLooper()).idle()
        val before = shadowOf(webView).lastEvaluatedJavascript
        bridge.handleActivityResult(activity, 34, Activity.RESULT_CANCELED, null)
        assertTrue(before == lastScript())
    }
}
