package com.dalveren.android.nfc

import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import com.dalveren.nfc.hce.NfcStatus
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.module.annotations.ReactModule

/**
 * The NFC plugin's React module (GANfc). Its switch-on-NFC dialog answers through
 * DialogClickListener (mode 0): the positive button opens the NFC settings, any other button
 * is the user's refusal; the page hears which, as ReactNfcHceModule reports the same dialog.
 */
@ReactModule(name = RNNfcModuleV2.NAME)
class RNNfcModuleV2(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {

    override fun getName() = NAME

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
