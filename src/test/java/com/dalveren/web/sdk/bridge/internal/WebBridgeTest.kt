package com.dalveren.web.sdk.bridge.internal

import android.app.Activity
import android.content.pm.ActivityInfo
import android.webkit.WebView
import com.dalveren.app.ui.auth2.spp.tocsdk.web.bridge.OrientationBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebBridgeTest {

    private fun attached(activity: Activity): Pair<WebBridge, WebView> {
        val bridge = WebBridge(WebBridge.Builder().addBridge(OrientationBridge(activity)))
        val webView = WebView(activity)
        bridge.attachWebView(webView)
        return bridge to webView
    }

    @Test
    fun aPageCallReachesTheHandlerNamedInIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val (bridge, webView) = attached(activity)
        assertTrue(shadowOf(webView).getJavascriptInterface(WebBridge.JS_INTERFACE) != null)

        // Data may come as an object or as its JSON text.
        assertTrue(bridge.dispatch("""{"handlerName":"configurePage","callbackId":"c1","data":{"config":{"enableRotation":1}}}"""))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER, activity.requestedOrientation)
        assertTrue(bridge.dispatch("""{"handlerName":"configurePage","data":"{\"config\":{\"enableRotation\":0}}"}"""))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
    }

    @Test
    fun unknownHandlersAndBrokenMessagesAreRefused() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val (bridge, webView) = attached(activity)
        assertFalse(bridge.dispatch("""{"handlerName":"navigate","data":{}}"""))
        assertFalse(bridge.dispatch("not json"))

        bridge.release()
        assertEquals(null, shadowOf(webView).getJavascriptInterface(WebBridge.JS_INTERFACE))
    }
}
