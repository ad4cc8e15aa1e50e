package com.dalveren.addon.mediabrowser

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import com.dalveren.addon.common.BaseResponse2
import com.dalveren.addon.mediabrowser.proto.MediaBrowserCallback
import com.dalveren.addon.mediabrowser.proto.MediaBrowserProto
import com.dalveren.addon.mediabrowser.proto.MediaBrowserResponse
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.RecordingBridgeCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediaBrowserPackageBaseTest {

    private class Browser : MediaBrowserService {
        val opened = mutableListOf<MediaBrowserProto>()
        var results = 0

        override fun openBrowser(activity: Activity, proto: MediaBrowserProto, callback: MediaBrowserCallback?) {
            opened += proto
            callback?.onResponse(MediaBrowserResponse.success())
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            results++
        }
    }

    @Test
    @Suppress("UNCHECKED_CAST")
    fun webPageOpensTheBrowserOnlyForAValidRequest() {
        val browser = Browser()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val page = RecordingBridgeCallback()
        val handler = (object : MediaBrowserPackageBase(browser) {}).createBridge(activity).modules.single()
            as BridgeHandler<MediaBrowserProto, Any?>
        handler.onAttachView(WebView(activity), page)

        handler.onBridgeCalled("a", BaseResponse2.fromJson("""{"mediaList":["u1","u2"],"startIndex":2}""", MediaBrowserProto::class.java))
        handler.onBridgeCalled("b", BaseResponse2.fromJson("""{"mediaList":["u1","u2"],"startIndex":1}""", MediaBrowserProto::class.java))
        handler.onActivityResult(activity, 7, Activity.RESULT_OK, null)

        assertTrue(page.awaitJson(1), page.awaitJson(1).contains("\"responseId\":\"a\",\"responseData\":{\"error\":1"))
        assertTrue(page.awaitJson(2), page.awaitJson(2).contains("\"responseId\":\"b\",\"responseData\":{\"error\":0"))
        assertEquals(1, browser.opened.single().startIndex)
        assertEquals(1, browser.results)
    }
}
