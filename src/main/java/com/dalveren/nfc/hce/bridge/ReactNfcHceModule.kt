/*
 * Exposes NFC host card emulation controls to JavaScript through a React Native bridge module.
 * detectNfcSupport reads the adapter state. It can then prompt the user to turn NFC on or to make
 * this app the default payment service, and it reports the outcome as a DataResponse whose code is
 * an NfcStatus ordinal. onCommandResponse parses a response from JavaScript and passes it to every
 * callback registered in HceCallbackRegistry. startService and stopService set or clear the static
 * HceHostApduService.reactContext, start or stop that service, and toggle foreground NFC dispatch
 * on the UI thread.
 */
package com.dalveren.nfc.hce.bridge

import android.app.Activity
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import android.nfc.cardemulation.CardEmulation
import android.nfc.tech.IsoDep
import android.nfc.tech.MifareClassic
import android.nfc.tech.Ndef
import android.nfc.tech.NdefFormatable
import android.nfc.tech.NfcA
import android.nfc.tech.NfcB
import android.nfc.tech.NfcF
import android.nfc.tech.NfcV
import android.os.Build
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.beeasy.renreren.R
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.nfc.hce.HceUtils
import com.dalveren.nfc.hce.NfcStatus
import com.dalveren.nfc.hce.service.HceHostApduService
import com.dalveren.navigator.JsonSerializer
import com.dalveren.navigator.NavigationTarget
import com.dalveren.nfc.hce.HceCallbackRegistry
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.react.sdk.util.JsonParser
import com.dalveren.splogger.SpLogger as Logger

@ReactModule(name = ReactNfcHceModule.MODULE_NAME)
class ReactNfcHceModule(
    val reactContext: ReactApplicationContext
) : ReactContextBaseJavaModule(reactContext) {
    companion object {
        /**
         * The bridge exposes this module to JavaScript under this name, and getName returns it, so
         * it must stay identical to the annotation value.
         */
        const val MODULE_NAME = "GAHce"
        private const val TAG = "ReactNfcHceModule"
    }

    override fun getName() = MODULE_NAME

    @ReactMethod
    fun detectHCESupport(promise: Promise) {
        val nfcStatus = HceUtils.checkHceStatus(reactContext)
        Logger.log(TAG, "detectHCESupport, hceStatus:$nfcStatus", null)

        // Every status, including a supported one, is sent as an error whose code is the NfcStatus
        // ordinal, so JavaScript must read the code. Reordering the enum entries changes the
        // numbers JavaScript sees.
        val dataResult = DataResponse.error<NavigationTarget>(nfcStatus.ordinal, "")
        promise.resolve(JsonSerializer.toJson(dataResult))
    }

    @ReactMethod
    fun detectNfcSupport(param: String, promise: Promise) {
        val callback = BridgeCallback<DataResponse<NavigationTarget>>(promise)
        Logger.log(TAG, "detectNfcSupport params->$param", null)
        try {
            // With no foreground activity, there is nothing to build dialogs or settings intents
            // on, so a generic error is returned.
            if (currentActivity == null) {
                callback.resolve(DataResponse.error())
                return
            }
            // requestParams is only read through a safe call, so a null parse result means the
            // user is never asked to turn NFC on.
            val requestParams = JsonParser.fromJson(param, HceDetectingRequest::class.java)
            val defaultAdapter = NfcAdapter.getDefaultAdapter(currentActivity!!)
            val nfcStatus = if (defaultAdapter == null) {
                NfcStatus.NFC_NOT_SUPPORTED
            } else if (defaultAdapter.isEnabled) {
                NfcStatus.NFC_SUPPORTED_AND_ON
            } else {
                NfcStatus.NFC_SUPPORTED_BUT_OFF
            }
            // The NFC prompt is shown only when NFC is off and the caller asked for it. For
            // example, if NFC is off and shouldTurnOnNfc is false, control goes to the default
            // payment check, and when that check passes the result is the NFC_SUPPORTED_BUT_OFF
            // error.
            if (nfcStatus == NfcStatus.NFC_SUPPORTED_BUT_OFF && requestParams?.shouldTurnOnNfc == true) {
                showNfcPopup(currentActivity!!, callback)
            } else {
                // The default payment check runs for every status that skips the NFC prompt,
                // including NFC_NOT_SUPPORTED. When the app is not the default payment app, the
                // payment popup is shown whatever the NFC state is.
                val isDefaultPay = HceUtils.isDefaultPayApp(reactContext, null)
                if (isDefaultPay) {
                    handleNfcStatus(nfcStatus, callback)
                } else {
                    showDefaultPayPopup(currentActivity!!, callback)
                }
            }
        } catch (ex: Exception) {
            // Failures are resolved as error responses rather than rejected, so on this path the
            // JavaScript promise always resolves.
            callback.resolve(DataResponse.error(ex.toString()))
        }
    }


    @ReactMethod
    fun onCommandResponse(params: String?, promise: Promise) {
        Logger.log(TAG, "onCommandResponse params->$params", null)
        val callback = BridgeCallback<DataResponse<NavigationTarget>>(promise)
        // Null or empty input is reported before parsing is attempted.
        if (params.isNullOrEmpty()) {
            callback.resolve(DataResponse.error("params is empty"))
            return
        }
        try {
            val dataResponse = JsonParser.fromJson(params, HceResponse::class.java)
            // Every registered callback receives this same lambda, and it wraps the single promise
            // for this call. If the registry is empty, nothing calls it and the promise is left
            // pending.
            val responseCallback: (DataResponse<NavigationTarget>) -> Unit = { data ->
                callback.resolve(data)
            }
            for (c in HceCallbackRegistry.callbacks) {
                c(dataResponse, responseCallback)
            }
        } catch (e: Exception) {
            // An exception thrown by any registered callback also lands here and is reported as a
            // format error.
            callback.resolve(DataResponse.error("params format error"))
        }
    }

    /**
     * Turns a status into the matching response: only NFC_SUPPORTED_AND_ON gives success, and
     * every other status gives an error carrying its ordinal. A null callback means nothing is
     * resolved.
     */
    private fun handleNfcStatus(
        nfcStatus: NfcStatus,
        callback: BridgeCallback<DataResponse<NavigationTarget>>?
    ) {
        when (nfcStatus) {
            NfcStatus.NFC_NOT_SUPPORTED -> {
                callback?.resolve(
                    DataResponse.error(
                        NfcStatus.NFC_NOT_SUPPORTED.ordinal, "Nfc is not supported"
                    )
                )
            }
            NfcStatus.NFC_SUPPORTED_BUT_OFF -> {
                callback?.resolve(
                    DataResponse.error(
                        NfcStatus.NFC_SUPPORTED_BUT_OFF.ordinal, "Nfc supported but currently off"
                    )
                )
            }
            NfcStatus.NFC_SUPPORTED_USER_OPEN_SETTINGS -> {
                callback?.resolve(
                    DataResponse.error(
                        NfcStatus.NFC_SUPPORTED_USER_OPEN_SETTINGS.ordinal,
                        "User opened device settings"
                    )
                )
            }
            NfcStatus.NFC_SUPPORTED_USER_DENIED -> {
                callback?.resolve(
                    DataResponse.error(
                        NfcStatus.NFC_SUPPORTED_USER_DENIED.ordinal, "User denied"
                    )
                )
            }
            NfcStatus.NFC_SUPPORTED_AND_ON -> {
                callback?.resolve(DataResponse.success())
            }
            else -> {
                // Covers the remaining enum values, such as NFC_SUPPORT_NOT_DEFAULT_PAYMENT, and
                // reports them all as NFC_UNKNOWN_ERR.
                callback?.resolve(DataResponse.error(NfcStatus.NFC_UNKNOWN_ERR.ordinal, "unknown err"))
            }
        }
    }

    private fun onNfcPopupResponse(
        allowNfc: Boolean,
        callback: BridgeCallback<DataResponse<NavigationTarget>>?
    ) {
        // Records what the user chose in the dialog, not whether NFC actually ended up enabled.
        val status = if (allowNfc) NfcStatus.NFC_SUPPORTED_USER_OPEN_SETTINGS
        else NfcStatus.NFC_SUPPORTED_USER_DENIED
        handleNfcStatus(status, callback)
    }

    private fun showNfcPopup(
        context: Context,
        callback: BridgeCallback<DataResponse<NavigationTarget>>?
    ) {
        // detectNfcSupport always passes currentActivity, so the type check mainly guards the
        // isFinishing test. A dialog must not be shown on an activity that is finishing.
        if (context is Activity && !context.isFinishing) {
            val builder = AlertDialog.Builder(context)
            builder.setMessage(R.string.spp_hce_description_switch_on_nfc)
            builder
                .setPositiveButton(R.string.spp_hce__settings) { _, _ ->
                    onNfcPopupResponse(true, callback)
                    // The promise has already been resolved with USER_OPEN_SETTINGS before the
                    // settings screen opens. Whether the user then enables NFC is only seen by
                    // calling detectNfcSupport again.
                    context.startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
                }
                .setNegativeButton(R.string.spp_hce_label_cancel) { _, _ ->
                    onNfcPopupResponse(false, callback)
                }
                .show()
        } else {
            callback?.resolve(
                DataResponse.error(
                    NfcStatus.NFC_UNKNOWN_ERR.ordinal, "activity has finished"
                )
            )
        }
    }

    @Suppress("DEPRECATION")
    private fun showDefaultPayPopup(
        activity: Activity,
        callback: BridgeCallback<DataResponse<NavigationTarget>>
    ) {
        if (!activity.isFinishing) {
            // Asks the system to make HceHostApduService the default handler for the payment
            // category.
            val intent = Intent(CardEmulation.ACTION_CHANGE_DEFAULT).apply {
                putExtra(CardEmulation.EXTRA_CATEGORY, CardEmulation.CATEGORY_PAYMENT)
                putExtra(
                    CardEmulation.EXTRA_SERVICE_COMPONENT,
                    ComponentName(activity.applicationContext, HceHostApduService::class.java)
                )
            }
            activity.startActivity(intent)
            // Resolves as soon as the system screen is launched, without waiting for the user's
            // choice, so JavaScript always gets NFC_SUPPORT_NOT_DEFAULT_PAYMENT here.
            callback.resolve(
                DataResponse.error(
                    NfcStatus.NFC_SUPPORT_NOT_DEFAULT_PAYMENT.ordinal,
                    "tip user set spp as default payment"
                )
            )
        } else {
            callback.resolve(
                DataResponse.error(
                    NfcStatus.NFC_UNKNOWN_ERR.ordinal, "activity has finished"
                )
            )
        }
    }

    @ReactMethod
    fun startService(params: String?, promise: Promise) {
        // Foreground dispatch must be set up on the main thread. This call is posted there, so it
        // can run after the promise below has resolved.
        UiThreadUtil.runOnUiThread { enableForegroundDispatch() }
        Logger.log(
            "HceHostApduService",
            "startService --> reactContextGlobal ->${HceHostApduService.reactContext?.hashCode()}",
            null
        )
        // The static field gives the service access to this bridge context, and it is set before
        // the start request is sent.
        HceHostApduService.reactContext = reactContext
        val result: ComponentName? =
            reactContext.startService(Intent(reactContext, HceHostApduService::class.java))
        // startService returns the component name of the service, or null when that service cannot
        // be found, so null is reported as an error.
        if (result != null) {
            val dataResult = DataResponse.success<NavigationTarget>()
            promise.resolve(JsonSerializer.toJson(dataResult))
        } else {
            val dataResult = DataResponse.error<NavigationTarget>()
            promise.resolve(JsonSerializer.toJson(dataResult))
        }
    }

    @ReactMethod
    fun stopService(params: String?, promise: Promise) {
        UiThreadUtil.runOnUiThread { disableForegroundDispatch() }
        Logger.log(
            "HceHostApduService",
            "stopService --> reactContextGlobal ->${HceHostApduService.reactContext?.hashCode()}",
            null
        )
        // Cleared before the stop request, so the service no longer sees this context.
        HceHostApduService.reactContext = null
        // stopService returns false when the service was not running, and that case is reported as
        // an error.
        if (reactContext.stopService(Intent(reactContext, HceHostApduService::class.java))) {
            val dataResult = DataResponse.success<NavigationTarget>()
            promise.resolve(JsonSerializer.toJson(dataResult))
        } else {
            val dataResult = DataResponse.error<NavigationTarget>()
            promise.resolve(JsonSerializer.toJson(dataResult))
        }
    }

    /**
     * Makes the current activity receive tech, NDEF and tag discovery intents while it is in the
     * foreground. Each inner tech array holds one technology, so a tag matches if it supports any
     * one of the eight.
     */
    private fun enableForegroundDispatch() {
        Logger.log(TAG, "enableForegroundDispatch called", null)
        if (currentActivity == null){
            Logger.log(TAG, "enableForegroundDispatch  currentActivity is null", null)
            return
        }

        // NFC actions to intercept
        val filters = arrayOf(
            IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED),
            IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED),
            IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED)
        )

        // TAG_TECHs
        val techList = arrayOf(
            arrayOf(NfcF::class.java.name),
            arrayOf((NfcA::class.java.name)),
            arrayOf((NfcB::class.java.name)),
            arrayOf((NfcV::class.java.name)),
            arrayOf((NdefFormatable::class.java.name)),
            arrayOf((IsoDep::class.java.name)),
            arrayOf((MifareClassic::class.java.name)),
            arrayOf((Ndef::class.java.name))
        )
        // Targets the activity's own class with SINGLE_TOP, so discovered tags go to the running
        // instance instead of starting a new one.
        val intent: Intent = Intent(currentActivity, currentActivity?.javaClass)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // From Android 12 on, an explicit mutability flag is required. FLAG_MUTABLE lets the
        // system add the tag extras to this intent, and it uses request code 0.
        val pendingIntent = PendingIntent.getActivity(
            currentActivity,
            0,
            intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
        )
        // When the device has no adapter, the safe call skips registration without logging
        // anything.
        NfcAdapter.getDefaultAdapter(currentActivity)?.apply {
            try {
                enableForegroundDispatch(
                    currentActivity,
                    pendingIntent,
                    filters,
                    techList
                )
            } catch (e: Exception) {
                Logger.log(TAG, "enableForegroundDispatch  exp=${e.message}", null)
            }
        }
    }

    private fun disableForegroundDispatch() {
        Logger.log(TAG, "enableForegroundDispatch called", null)
        if (currentActivity == null){
            Logger.log(TAG, "enableForegroundDispatch currentActivity is null", null)
            return
        }
        try {
            // getDefaultAdapter returns a platform type, so a null adapter throws here, and the
            // catch below logs it.
            NfcAdapter.getDefaultAdapter(currentActivity).disableForegroundDispatch(currentActivity)
        } catch (e: Exception) {
            Logger.log(TAG, "disableForegroundDispatch e=${e.message}", null)
        }
    }
}
