package com.dalveren.addon.shake.bridge.web

import android.webkit.WebView
import com.dalveren.addon.shake.ShakeDetector
import com.dalveren.addon.shake.impl.ShakeProvider
import com.dalveren.addon.shake.proto.StartShakeDetectionRequest
import com.dalveren.web.sdk.bridge.internal.BridgeCallback
import com.dalveren.web.sdk.bridge.internal.BridgeMessage
import com.dalveren.web.sdk.bridge.internal.BrizziRequestCallback
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ShakeBridgeModuleTest {
    private val context = RuntimeEnvironment.getApplication()

    private class Page : BridgeCallback() {
        val sent = ArrayList<BridgeMessage>()
        override fun send(webView: WebView?, message: BridgeMessage) {
            sent.add(message)
        }
    }

    private fun attached(factory: ShakeDetector.ShakeDetectorFactory): Pair<ShakeBridgeModule, Page> {
        // the add-on's web bridge hands the page this one handler
        val module = ShakeProvider().createBridge(context).modules.single() as ShakeBridgeModule
        val withFactory = ShakeBridgeModule(context, factory)
        val page = Page()
        withFactory.onAttachView(WebView(context), page)
        assertEquals("startShakeDetection", module.moduleName)
        return withFactory to page
    }

    @Test
    fun aStartedDetectorAnswersSuccessAndSendsEachShakeAsAnEvent() {
        var listener: ShakeDetector.ShakeListener? = null
        val (module, page) = attached(ShakeDetector.ShakeDetectorFactory {
            object : ShakeDetector {
                override fun isAvailable() = true
                override fun startDetection(params: StartShakeDetectionRequest, callback: ShakeDetector.ShakeListener): Boolean {
                    listener = callback
                    return true
                }
            }
        })
        module.onBridgeCalled("cb1", StartShakeDetectionRequest())
        listener!!.onShake()
        assertEquals(BrizziRequestCallback.SUCCESS, (page.sent[0].responseData as BrizziRequestCallback<*>).error)
        assertEquals("SHAKE_EVENT", page.sent[1].handlerName)
    }

    @Test
    fun withoutASensorTheCallFails() {
        val (module, page) = attached(ShakeDetector.ShakeDetectorFactory {
            object : ShakeDetector {
                override fun isAvailable() = false
                override fun startDetection(params: StartShakeDetectionRequest, callback: ShakeDetector.ShakeListener) = true
            }
        })
        module.onBridgeCalled("cb1", null)
        assertEquals(BrizziRequestCallback.ERROR, (page.sent.single().responseData as BrizziRequestCallback<*>).error)
    }
}
