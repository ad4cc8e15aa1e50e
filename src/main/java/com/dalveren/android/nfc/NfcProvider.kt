package com.dalveren.android.nfc

import android.app.Activity
import android.content.Intent
import android.nfc.NfcAdapter
import android.view.View
import com.dalveren.android.nfc.bcaflazz.RNBCAFlazzModule
import com.dalveren.android.nfc.bni.BniCardHelper
import com.dalveren.android.nfc.bni.BniCardResultHandler
import com.dalveren.android.nfc.bni.module.BniModuleListener
import com.dalveren.android.nfc.bni.protocol.BniResponse
import com.dalveren.app.plugin.PluginRegistry
import com.dalveren.base.BaseProvider
import com.dalveren.base.react.ReactProvider
import com.dalveren.base.web.WebBridgeProvider
import com.dalveren.nfc.NfcCommandSendingHandler
import com.dalveren.nfc.NfcConnection
import com.dalveren.nfc.NfcTag
import com.dalveren.nfc.brizzi.BrizziCardReader
import com.dalveren.nfc.brizzi.BrizziCardRequest
import com.dalveren.nfc.brizzi.BrizziCardResponse
import com.dalveren.nfc.brizzi.BrizziRequestCallback
import com.dalveren.nfc.hce.ByteHexFormatter
import com.dalveren.nfc.hce.NfcStatus
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider
import com.dalveren.web.sdk.bridge.internal.WebPromise
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import id.co.braviria.tapcashgo.NfcReaderHelper
import okio.ByteString.Companion.decodeHex
import com.dalveren.web.sdk.bridge.internal.BrizziRequestCallback as WebAnswer

/**
 * Entry class of the NFC feature plugin (the registry's `nfc` entry): its React modules (GANfc,
 * GABcaFlazz) and its web calls, under the names the entry lists. The cards go through the NFC
 * classes: support from the phone's adapter, Brizzi through BrizziCardReader, BNI's TapCash through
 * the reader helper and BniCardResultHandler, BCA Flazz through the GABcaFlazz module's calls, raw
 * commands through the tag the NfcConnection holds. Every web call answers as
 * {error, errorMessage, data}.
 */
class NfcProvider : BaseProvider(), ReactProvider, WebBridgeProvider {

    /** The tags the pages' activities hand on (their NFC intents), shared by the card calls. */
    val nfcConnection = NfcConnection()

    /** Sends the BCA library's card commands; the library takes it without calling a member. */
    val commandSendingHandler = object : NfcCommandSendingHandler {}

    override fun provideReactPackages(): List<ReactPackage> = listOf(NfcReactPackage(this))

    override fun provideWebBridgePackages(activity: Activity): List<BridgeModuleProvider> {
        val bca = RNBCAFlazzModule(ReactApplicationContext(activity), commandSendingHandler)
        val names = PluginRegistry.plugins.first { it.pluginClass == NfcProvider::class.java.name }.webBridges
        return listOf(object : BridgeModuleProvider() {
            override fun getModules(): List<BridgeHandler<*, *>> = names.map { NfcWebModule(activity, it, this@NfcProvider, bca) }
        })
    }

    /**
     * Runs the plugin's call [name] that is not a BCA call, for a page (web or React) of [activity]:
     * [answer] takes its answer; a BNI read answers [webPromise] or [bni].
     */
    fun call(activity: Activity, name: String, request: JsonObject, webPromise: WebPromise<WebAnswer<BniResponse>>?,
             bni: BniModuleListener?, answer: (Any) -> Unit) {
        when (name) {
            "detectNfcSupport" -> {
                val adapter = NfcAdapter.getDefaultAdapter(activity)
                val status = when {
                    adapter == null -> NfcStatus.NFC_NOT_SUPPORTED
                    adapter.isEnabled -> NfcStatus.NFC_SUPPORTED_AND_ON
                    else -> NfcStatus.NFC_SUPPORTED_BUT_OFF
                }
                answer(WebAnswer<Any>(status.ordinal, status.name, null))
            }
            "connectToNfcTag" -> nfcConnection.startListening(activity, BrizziCardReader.actions, BrizziCardReader.techLists,
                object : NfcConnection.NfcTagListener {
                    override fun onTagDiscovered(tag: NfcTag?, intent: Intent?) {
                        nfcConnection.removeListener(this)
                        answer(WebAnswer.e(tag?.id?.let { hex(it) }))
                    }
                })
            "sendNfcCommand" -> try {
                val tag = nfcConnection.currentTag() ?: throw IllegalStateException("No card connected")
                if (!tag.opened) tag.open()
                val command = request.get("command")?.asString.orEmpty()
                answer(WebAnswer.e(hex(tag.transceive(command.decodeHex().toByteArray()))))
            } catch (e: Exception) {
                answer(WebAnswer<Any>(WebAnswer.ERROR, e.message, null))
            }
            "brizziCard" -> BrizziCardReader(activity, nfcConnection).startCardRead(activity,
                Gson().fromJson(request, BrizziCardRequest::class.java), object : BrizziRequestCallback {
                    override fun onResult(response: BrizziCardResponse?) = answer(WebAnswer.e(response))
                    override fun onResult(code: Int?, message: String?) =
                        answer(WebAnswer<Any>(code ?: WebAnswer.ERROR, message, null))
                })
            "bniCard" -> {
                val reader = NfcReaderHelper(activity, BniCardResultHandler(activity, BniCardHelper(), webPromise, bni))
                NfcReaderHelper.resumeReaderMode(activity)
                reader.startReaderMode(NfcAdapter.FLAG_READER_NFC_A)
            }
        }
    }

    private fun hex(bytes: ByteArray) = bytes.joinToString("", transform = ByteHexFormatter.formatter)

    class NfcReactPackage(private val provider: NfcProvider) : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
            listOf(RNNfcModuleV2(reactContext, provider), RNBCAFlazzModule(reactContext, provider.commandSendingHandler))

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
            emptyList()
    }

    /** One of the plugin's web calls, named [name]. */
    class NfcWebModule(
        private val activity: Activity,
        private val name: String,
        private val provider: NfcProvider,
        private val bca: RNBCAFlazzModule,
    ) : BridgeHandler<JsonObject, Any>(activity, JsonObject::class.java, Any::class.java) {

        override fun getModuleName() = name

        override fun onNewIntent(intent: Intent) = provider.nfcConnection.onNewIntent(intent)

        override fun onBridgeCalled(request: JsonObject?) {
            val params = request ?: JsonObject()
            if (name.contains("BCA")) {
                // the BCA calls: the GABcaFlazz module's call of the same name, its answer handed on
                RNBCAFlazzModule::class.java.getMethod(name, String::class.java, com.facebook.react.bridge.Promise::class.java)
                    .invoke(bca, params.toString(), PromiseImpl({ sendResponse(JsonParser.parseString(it[0] as String)) },
                        { sendResponse(WebAnswer<Any>(WebAnswer.ERROR, it[0].toString(), null)) }))
            } else {
                @Suppress("UNCHECKED_CAST")
                val promise = webPromise as WebPromise<WebAnswer<BniResponse>>?
                provider.call(activity, name, params, promise, null) { sendResponse(it) }
            }
        }
    }
}
