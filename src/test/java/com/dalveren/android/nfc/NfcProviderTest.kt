package com.dalveren.android.nfc

import android.app.Activity
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.webkit.WebView
import com.dalveren.app.application.ShopeeApplication_
import com.dalveren.app.plugin.PluginInitHelper
import com.dalveren.app.plugin.PluginRegistry
import com.dalveren.core.context.FreshProcess
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.RecordingBridgeCallback
import com.facebook.react.bridge.ReactApplicationContext
import com.google.gson.JsonObject
import com.tencent.mmkv.ShadowMMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNfcAdapter

/** The registry's `nfc` entry: its provider is built by name and its modules and web calls answer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopeeApplication_::class, shadows = [ShadowMMKV::class, ShadowMMKV.ShadowReLinker::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class NfcProviderTest {

    @Before
    @After
    fun freshProcess() {
        FreshProcess.reset()
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun theRegistryBuildsTheProviderWhoseCallsAnswer() {
        val app = RuntimeEnvironment.getApplication()
        val nfc = PluginRegistry.plugins.first { it.pluginId == "nfc" }
        // The plugin starts as a page of its routes opens; its last steps, the React modules, need
        // React's native libraries, which a JVM can't load.
        runCatching { PluginInitHelper.initLazyPlugin(nfc) }
        val provider = PluginRegistry.createProvider(nfc) as NfcProvider
        assertEquals(nfc.rnBridges, provider.provideReactPackages()[0]
            .createNativeModules(ReactApplicationContext(app)).map { it.name })

        val js = RecordingBridgeCallback()
        // a page's call on a phone whose NFC is as set when the page opens
        fun call(name: String, id: String, nfcOn: Boolean) {
            ShadowNfcAdapter.setNfcHardwareExists(nfcOn)
            shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, nfcOn)
            val page = Robolectric.buildActivity(Activity::class.java).create().get()
            NfcAdapter.getDefaultAdapter(page)?.let { shadowOf(it).setEnabled(true) }
            val calls = provider.provideWebBridgePackages(page)[0].modules.associateBy { it.moduleName }
            assertEquals(nfc.webBridges.toSet(), calls.keys)
            calls.getValue(name).onAttachView(WebView(page), js)
            (calls.getValue(name) as BridgeHandler<JsonObject, *>).onBridgeCalled(id, JsonObject())
        }

        call("detectNfcSupport", "none", false)
        call("detectNfcSupport", "on", true)
        call("getBCACardBalance", "card", true)
        ShadowLooper.idleMainLooper()

        assertTrue(js.awaitJson(1), js.awaitJson(1).contains("\"responseId\":\"none\",\"responseData\":{\"error\":2,\"errorMessage\":\"NFC_NOT_SUPPORTED\""))
        assertTrue(js.awaitJson(2), js.awaitJson(2).contains("\"responseId\":\"on\",\"responseData\":{\"error\":0"))
        assertTrue(js.awaitJson(3), js.awaitJson(3).contains("BCA Flazz card library not available"))
    }
}
