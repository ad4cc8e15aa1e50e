package com.dalveren.android.nfc.bcaflazz

import android.app.Activity
import com.dalveren.addon.bcaflazz.BcaAddonProvider
import com.dalveren.addon.bcaflazz.proto.BaseModel
import com.dalveren.addon.bcaflazz.proto.BcaFlazzResponse
import com.dalveren.addon.bcaflazz.proto.BcaOperation
import com.dalveren.nfc.NfcCommandSendingHandler

/**
 * Stand-in for the BCA Flazz card library (not served) that runs the card operations over NFC.
 * Without it no operation can reach a card, so each one is answered at once through its own
 * callback with error 1, the same envelope the React module sends when an operation cannot start.
 */
class BCAFlazzProviderImpl(
    private val activity: () -> Activity?,
    private val nfcCommandSendingHandler: NfcCommandSendingHandler,
) : BcaAddonProvider {

    @Suppress("UNCHECKED_CAST")
    override fun execute(operation: BcaOperation<*, *>) {
        (operation.callback as BcaOperation.Callback<BaseModel>?)
            ?.onResponse(BcaFlazzResponse(BaseModel.EMPTY, 1, "BCA Flazz card library not available"))
    }
}
