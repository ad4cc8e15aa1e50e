package com.dalveren.android.nfc

import android.app.Activity
import android.content.Intent
import android.nfc.NfcAdapter
import android.view.View
import com.dalveren.android.nfc.bcaflazz.RNBCAFlazzModule
import com.dalveren.android.nfc.bni.BniCardHelper
import com.dalveren.android.nfc.bni.BniCardResultHandler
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
    private val nfcConnection = NfcConnection()

    /** Sends the BCA library's card commands; the library takes it without calling a member. */
    private val commandSendingHandler = object : NfcCommandSendingHandler {}

    override fun provideReactPackages(): List<ReactPackage> = listOf(NfcReactPackage(commandSendingHandler))

    override fun provideWebBridgePackages(activity: Activity): List<BridgeModuleProvider> {
        val bca = RNBCAFlazzModule(ReactApplicationContext(activity), commandSendingHandler)
        val names = PluginRegistry.plugins.first { it.pluginClass == NfcProvider::class.java.name }.webBridges
        return listOf(object : BridgeModuleProvider() {
            override fun getModules(): List<BridgeHandler<*, *>> = names.map { NfcWebModule(activity, it, nfcConnection, bca) }
        })
    }

    class NfcReactPackage(private val handler: NfcCommandSendingHandler) : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
            listOf(RNNfcModuleV2(reactContext), RNBCAFlazzModule(reactContext, handler))

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
            emptyList()
    }

    /** One of the plugin's web calls, named [name]. */
    class NfcWebModule(
        private val activity: Activity,
        private val name: String,
        private val nfcConnection: NfcConnection,
        private val bca: RNBCAFlazzModule,
    ) : BridgeHandler<JsonObject, Any>(activity, JsonObject::class.java, Any::class.java) {

        override fun getModuleName() = name

        override fun onNewIntent(intent: Intent) = nfcConnection.onNewIntent(intent)

        override fun onBridgeCalled(request: JsonObject?) {
            val params = (request ?: JsonObject()).toString()
            when (name) {
                "detectNfcSupport" -> {
                    val adapter = NfcAdapter.getDefaultAdapter(activity)
                    val status = when {
                        adapter == null -> NfcStatus.NFC_NOT_SUPPORTED
                        adapter.isEnabled -> NfcStatus.NFC_SUPPORTED_AND_ON
                        else -> NfcStatus.NFC_SUPPORTED_BUT_OFF
                    }
                    sendResponse(WebAnswer<Any>(status.ordinal, status.name, null))
                }
                "connectToNfcTag" -> nfcConnection.startListening(activity, BrizziCardReader.actions, BrizziCardReader.techLists,
                    object : NfcConnection.NfcTagListener {
                        override fun onTagDiscovered(tag: NfcTag?, intent: Intent?) {
                            nfcConnection.removeListener(this)
                            sendResponse(WebAnswer.e(tag?.id?.let { hex(it) }))
                        }
                    })
                "sendNfcCommand" -> try {
                    val tag = nfcConnection.currentTag() ?: throw IllegalStateException("No card connected")
                    if (!tag.opened) tag.open()
                    val command = request?.get("command")?.asString.orEmpty()
                    sendResponse(WebAnswer.e(hex(tag.transceive(java.util.HexFormat.of().parseHex(command)))))
                } catch (e: Exception) {
                    sendResponse(WebAnswer<Any>(WebAnswer.ERROR, e.message, null))
                }
                "brizziCard" -> BrizziCardReader(activity, nfcConnection).startCardRead(activity,
                    Gson().fromJson(params, BrizziCardRequest::class.java), object : BrizziRequestCallback {
                        override fun onResult(response: BrizziCardResponse?) = sendResponse(WebAnswer.e(response))
                        override fun onResult(code: Int?, message: String?) =
                            sendResponse(WebAnswer<Any>(code ?: WebAnswer.ERROR, message, null))
                    })
                "bniCard" -> {
                    @Suppress("UNCHECKED_CAST")
                    val promise = webPromise as WebPromise<WebAnswer<BniResponse>>?
                    val reader = NfcReaderHelper(activity, BniCardResultHandler(activity, BniCardHelper(), promise, null))
                    NfcReaderHelper.resumeReaderMode(activity)
                    reader.startReaderMode(NfcAdapter.FLAG_READER_NFC_A)
                }
                // the BCA calls: the GABcaFlazz module's call of the same name, its answer handed on
                else -> RNBCAFlazzModule::class.java.getMethod(name, String::class.java, com.facebook.react.bridge.Promise::class.java)
                    .invoke(bca, params, PromiseImpl({ sendResponse(JsonParser.parseString(it[0] as String)) },
                        { sendResponse(WebAnswer<Any>(WebAnswer.ERROR, it[0].toString(), null)) }))
            }
        }

        private fun hex(bytes: ByteArray) = java.util.HexFormat.of().withUpperCase().formatHex(bytes)
    }
}
