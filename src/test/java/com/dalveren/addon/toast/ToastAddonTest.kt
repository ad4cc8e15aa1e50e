package com.dalveren.addon.toast

import android.os.Looper
import android.webkit.WebView
import com.dalveren.addon.common.JsonHelper
import com.dalveren.addon.toast.impl.DefaultToastAddon
import com.dalveren.addon.toast.proto.legacy.LegacyToastMessage
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.react.sdk.bridge.modules.base.RecordingPromise
import com.facebook.react.bridge.ReactApplicationContext
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.RecordingBridgeCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ToastAddonTest {

    @Test
    @Suppress("UNCHECKED_CAST")
    fun showToastShowsTheNestedOrFlatMessageAndRefusesAnEmptyOne() {
        val context = RuntimeEnvironment.getApplication()
        AppContextHolder.appContext = context
        val page = RecordingBridgeCallback()
        val toast = DefaultToastAddon().createBridge(context).modules.single() as BridgeHandler<Any?, Any?>
        toast.onAttachView(WebView(context), page)
        fun request(json: String) = JsonHelper.gson.fromJson(json, LegacyToastMessage::class.java)

        toast.onBridgeCalled("1", request("{\"toast\":{\"message\":\"Saved\",\"iconType\":\"success\"}}"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())
        toast.onBridgeCalled("2", request("{\"message\":\"Sent\"}"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Sent", ShadowToast.getTextOfLatestToast())
        toast.onBridgeCalled("3", request("{\"message\":\"\"}"))

        assertEquals("showToast", toast.moduleName)
        assertTrue(page.awaitJson(1), page.awaitJson(1).contains("{\"status\":1,\"error\":0}"))
        assertTrue(page.awaitJson(2), page.awaitJson(2).contains("{\"status\":1,\"error\":0}"))
        assertTrue(page.awaitJson(3), page.awaitJson(3).contains("{\"status\":0,\"error\":1}"))
    }

    @Test
    fun reactModuleShowsTheMessageAndFailsWithoutOne() {
        val context = RuntimeEnvironment.getApplication()
        AppContextHolder.appContext = context
        val module = DefaultToastAddon().createReactPackage()
            .createNativeModules(ReactApplicationContext(context)).single() as com.dalveren.addon.toast.bridge.react.RNToastModule
        val outcomes = RecordingPromise.queue()
        module.showToast("{\"message\":\"Copied\"}", RecordingPromise(outcomes))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Copied", ShadowToast.getTextOfLatestToast())
        assertTrue(RecordingPromise.next(outcomes).contains("status=1"))
        module.showToast("", RecordingPromise(outcomes))
        assertTrue(RecordingPromise.next(outcomes).contains("status=0"))
    }
}
