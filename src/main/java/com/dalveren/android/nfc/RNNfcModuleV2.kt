package com.dalveren.android.nfc

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.nfc.NfcAdapter
import android.provider.Settings
import com.beeasy.renreren.R
import com.dalveren.android.nfc.bni.module.BniModuleListener
import com.dalveren.nfc.hce.NfcStatus
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.facebook.react.bridge.BaseActivityEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.google.gson.Gson
import com.google.gson.JsonObject

/**
 * The NFC plugin's React module (GANfc): the plugin's NFC calls of the web side (not the BCA
 * ones, which GABcaFlazz has) over the same [provider], answered as there. Its switch-on-NFC
 * dialog answers through DialogClickListener (mode 0): the positive button opens the NFC settings,
 * any other button is the user's refusal; the page hears which, as ReactNfcHceModule reports the
 * same dialog.
 */
@ReactModule(name = RNNfcModuleV2.NAME)
class RNNfcModuleV2(context: ReactApplicationContext, private val provider: NfcProvider) : ReactContextBaseJavaModule(context) {

    init {
        // the page's NFC intents (a card held to the phone) reach the plugin's connection
        context.addActivityEventListener(object : BaseActivityEventListener() {
            override fun onNewIntent(intent: Intent) = provider.nfcConnection.onNewIntent(intent)
        })
    }

    override fun getName() = NAME

    /** NFC off with `shouldTurnOnNfc` asks the user to switch it on, whose choice answers. */
    @ReactMethod
    fun detectNfcSupport(params: String?, promise: Promise) {
        val activity = currentActivity
        if (activity != null && NfcAdapter.getDefaultAdapter(activity)?.isEnabled == false &&
            request(params).get("shouldTurnOnNfc")?.asBoolean == true) {
            val listener = DialogClickListener(this, BridgeCallback<DataResponse<Any>>(promise), 0)
            AlertDialog.Builder(activity).setMessage(R.string.spp_hce_description_switch_on_nfc)
                .setPositiveButton(R.string.spp_hce__settings, listener)
                .setNegativeButton(R.string.spp_hce_label_cancel, listener).show()
        } else {
            call("detectNfcSupport", params, promise)
        }
    }

    @ReactMethod
    fun connectToNfcTag(params: String?, promise: Promise) = call("connectToNfcTag", params, promise)

    @ReactMethod
    fun sendNfcCommand(params: String?, promise: Promise) = call("sendNfcCommand", params, promise)

    @ReactMethod
    fun brizziCard(params: String?, promise: Promise) = call("brizziCard", params, promise)

    @ReactMethod
    fun bniCard(params: String?, promise: Promise) = call("bniCard", params, promise)

    /** The provider's call [name] on the page's activity; none answers an error. */
    private fun call(name: String, params: String?, promise: Promise) {
        val callback = BridgeCallback<Any>(promise)
        val activity = currentActivity ?: return callback.resolve(DataResponse.error<Any>())
        provider.call(activity, name, request(params), null, BniModuleListener { callback.resolve(it) }) { callback.resolve(it) }
    }

    private fun request(params: String?) = Gson().fromJson(params.orEmpty(), JsonObject::class.java) ?: JsonObject()

    companion object {
        const val NAME = "GANfc"

        @JvmStatic
        fun handleDialogClick(
            module: RNNfcModuleV2,
            callback: BridgeCallback<DataResponse<Any>>?,
            dialog: DialogInterface,
            which: Int
        ) {
            dialog.dismiss()
            if (which == DialogInterface.BUTTON_POSITIVE) {
                val activity = module.currentActivity
                val intent = Intent(Settings.ACTION_NFC_SETTINGS)
                if (activity != null) {
                    activity.startActivity(intent)
                } else {
                    module.reactApplicationContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
                callback?.resolve(DataResponse.error(NfcStatus.NFC_SUPPORTED_USER_OPEN_SETTINGS.ordinal, "User opened device settings"))
            } else {
                callback?.resolve(DataResponse.error(NfcStatus.NFC_SUPPORTED_USER_DENIED.ordinal, "User denied"))
            }
        }
    }
}
