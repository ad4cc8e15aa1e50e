package com.dalveren.android.nfc

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.os.Bundle
import android.webkit.WebView
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.activity.BridgeManagerFactory
import com.dalveren.app.application.ShopeeApplication_
import com.dalveren.app.plugin.PluginInitHelper
import com.dalveren.app.plugin.PluginRegistry
import com.dalveren.app.web.WebRegister
import com.dalveren.app.web.bridge.BridgeManager
import com.dalveren.app.ui.webview.BridgeWebView
import com.dalveren.app.ui.webview.WebPageActivityTest
import com.dalveren.core.context.FreshProcess
import com.dalveren.react.sdk.bridge.modules.base.RecordingPromise
import com.dalveren.web.sdk.bridge.internal.BridgeMessage
import com.dalveren.web.sdk.bridge.internal.RecordingBridgeCallback
import com.facebook.react.bridge.ReactApplicationContext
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
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowIsoDep
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNfcAdapter

/** The registry's `nfc` plugin, started as a page of its routes opens: web and React pages made after it answer its calls. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopeeApplication_::class, shadows = [ShadowMMKV::class, ShadowMMKV.ShadowReLinker::class, NfcProviderTest.Card::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class NfcProviderTest {

    /** A card held to the phone: answers a command with its bytes and 90 00. */
    @Implements(IsoDep::class)
    class Card : ShadowIsoDep() {
        @Implementation
        override fun transceive(data: ByteArray) = data + byteArrayOf(0x90.toByte(), 0)
    }

    private val js = RecordingBridgeCallback()

    @Before
    @After
    fun freshProcess() {
        FreshProcess.reset()
    }

    /** Starts the plugin; its last steps, the React modules, need React's native libraries, which a JVM can't load. */
    private fun startPlugin(): NfcProvider {
        val nfc = PluginRegistry.plugins.first { it.pluginId == "nfc" }
        runCatching { PluginInitHelper.initLazyPlugin(nfc) }
        return PluginRegistry.createProvider(nfc) as NfcProvider
    }

    /** A page opened now, on a phone whose NFC is on or off, with its bridge as the app builds it. */
    private fun page(nfcOn: Boolean): Pair<Activity, BridgeManager> {
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(NfcAdapter.getDefaultAdapter(page)).setEnabled(nfcOn)
        val bridge = BridgeManagerFactory.create(ActivityModule(page, null)).get()
        bridge.modules.values.forEach { it.onAttachView(WebView(page), js) }
        return page to bridge
    }

    /** The page's JavaScript calls [name], as BridgeManager.listen hands a call on. */
    private fun BridgeManager.call(name: String, id: String, data: String = "{}") {
        val call = WebRegister.WebRegistry.fromJson("{\"handlerName\":\"$name\",\"callbackId\":\"$id\",\"data\":$data}", BridgeMessage::class.java)
        call.data = WebRegister.WebRegistry.toJsonTree(call.data)
        handleMessage(call)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aWebPageOpenedAfterThePluginStartsAnswersItsCalls() {
        RuntimeEnvironment.getApplication()
        startPlugin()

        page(false).second.call("detectNfcSupport", "off")
        page(true).second.call("detectNfcSupport", "on")
        page(true).second.call("getBCACardBalance", "card")

        assertTrue(js.awaitJson(1), js.awaitJson(1).contains("\"responseId\":\"off\",\"responseData\":{\"error\":1,\"errorMessage\":\"NFC_SUPPORTED_BUT_OFF\""))
        assertTrue(js.awaitJson(2), js.awaitJson(2).contains("\"responseId\":\"on\",\"responseData\":{\"error\":0"))
        assertTrue(js.awaitJson(3), js.awaitJson(3).contains("BCA Flazz card library not available"))
    }

    @Test
    fun aCardHeldToAWebPageAnswersItsCallsAsHex() {
        RuntimeEnvironment.getApplication()
        startPlugin()
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val activity = WebPageActivityTest.open("https://help.example/card", "Card")
        shadowOf(NfcAdapter.getDefaultAdapter(activity)).setEnabled(true)
        val web = activity.pageView as BridgeWebView
        fun answer() = "${shadowOf(web.webView).lastEvaluatedJavascript}"

        WebPageActivityTest.post(web, "{\"handlerName\":\"connectToNfcTag\",\"callbackId\":\"tag\",\"data\":{}}")
        // the card held to the phone: the system hands its NFC intent to the page's activity
        val tag = Tag.createMockTag(byteArrayOf(0x0A, -1), intArrayOf(3), arrayOf(Bundle()), 0)
        activity.onNewIntent(Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag))
        ShadowLooper.idleMainLooper()
        assertTrue(answer(), answer().contains("\"responseId\":\"tag\",\"responseData\":{\"error\":0,\"data\":\"0AFF\""))
        WebPageActivityTest.post(web, "{\"handlerName\":\"sendNfcCommand\",\"callbackId\":\"apdu\",\"data\":{\"command\":\"00a4ff\"}}")
        ShadowLooper.idleMainLooper()
        assertTrue(answer(), answer().contains("\"responseId\":\"apdu\",\"responseData\":{\"error\":0,\"data\":\"00A4FF9000\""))
    }

    @Test
    fun aReactPageChecksNfcAndIsAskedToSwitchItOn() {
        RuntimeEnvironment.getApplication()
        val provider = startPlugin()
        val (page, _) = page(false)
        val react = ReactApplicationContext(page)
        react.onHostResume(page)
        val modules = provider.provideReactPackages()[0].createNativeModules(react)
        assertEquals(listOf("GANfc", "GABcaFlazz"), modules.map { it.name })
        val ganfc = modules[0] as RNNfcModuleV2
        val answers = RecordingPromise.queue()

        ganfc.detectNfcSupport("{}", RecordingPromise(answers))
        shadowOf(NfcAdapter.getDefaultAdapter(page)).setEnabled(true)
        ganfc.detectNfcSupport("{}", RecordingPromise(answers))
        shadowOf(NfcAdapter.getDefaultAdapter(page)).setEnabled(false)
        ganfc.detectNfcSupport("{\"shouldTurnOnNfc\":true}", RecordingPromise(answers))
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals("resolve:{\"error\":1,\"errorMessage\":\"NFC_SUPPORTED_BUT_OFF\"}", RecordingPromise.next(answers))
        assertEquals("resolve:{\"error\":0,\"errorMessage\":\"NFC_SUPPORTED_AND_ON\"}", RecordingPromise.next(answers))
        assertEquals("resolve:{\"error\":3,\"errorMessage\":\"User denied\"}", RecordingPromise.next(answers))
    }
}
