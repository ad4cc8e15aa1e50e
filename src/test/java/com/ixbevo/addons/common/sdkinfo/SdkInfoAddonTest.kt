package com.ixbevo.addons.common.sdkinfo

import android.webkit.WebView
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.RecordingBridgeCallback
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixbevo.basesdk.module.ConfigProvider
import com.ixbevo.basesdk.proxy.ProxyFactory
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SdkInfoAddonTest {

    private fun config(json: String?) = object : ConfigProvider {
        override fun getJsonConfig(key: String?): JsonObject? =
            if (key?.endsWith("grayscale_config") == true && json != null) JsonParser.parseString(json).asJsonObject else null
        override fun getStringConfig(key: String?, namespace: String, defaultValue: String?) = defaultValue
        override fun getBooleanConfig(key: String?, namespace: String, defaultValue: Boolean) = defaultValue
        override fun getIntConfig(key: String?, namespace: String, defaultValue: Int) = defaultValue
    }

    @Suppress("UNCHECKED_CAST")
    private fun askGrayscale(): String {
        val context = RuntimeEnvironment.getApplication()
        val page = RecordingBridgeCallback()
        val handler = SdkInfoAddon().createBridge(context).modules
            .single { it.moduleName == "sppGrayscaleStatus" } as BridgeHandler<Any?, Any?>
        handler.onAttachView(WebView(context), page)
        handler.onBridgeCalled("g", null)
        return page.awaitJson(1)
    }

    @Test
    fun pageReadsTheHostsGrayscaleSwitch() {
        ProxyFactory.register(ConfigProvider::class.java) { config("""{"code":0,"msg":"ok","grayscaleStatus":false}""") }
        val answer = askGrayscale()
        assertTrue(answer, answer.contains("\"responseId\":\"g\",\"responseData\":{\"code\":0,\"msg\":\"ok\",\"grayscaleStatus\":false}"))
    }

    @Test
    fun withoutAConfigEntryTheDefaultsAnswer() {
        ProxyFactory.register(ConfigProvider::class.java) { config(null) }
        val answer = askGrayscale()
        assertTrue(answer, answer.contains("\"msg\":\"return default value\",\"grayscaleStatus\":true"))
    }
}
