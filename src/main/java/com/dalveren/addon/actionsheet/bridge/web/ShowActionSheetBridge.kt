/*
 * Handles the web bridge call named "showActionSheet". It checks the request, asks the injected
 * DialogFactory for a dialog and links the user's choice to the caller's promise through
 * ActionSheetWebCallback. Only one dialog is tracked at a time, in currentDialog, and onDestroy
 * also dismisses it.
 */
package com.dalveren.addon.actionsheet.bridge.web

import android.app.Dialog
import android.content.Context
import com.dalveren.addon.actionsheet.DialogFactory
import com.dalveren.addon.actionsheet.proto.ActionSheetRequest
import com.dalveren.addon.actionsheet.proto.ActionSheetResponse
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

internal class ShowActionSheetBridge(context: Context, private val provider: DialogFactory) : BridgeHandler<ActionSheetRequest, ActionSheetResponse>(context, ActionSheetRequest::class.java, ActionSheetResponse::class.java) {

    private var currentDialog: Dialog? = null

    override fun onBridgeCalled(req: ActionSheetRequest?) {
        // A null request, or one with no items, returns without showing a dialog and without
        // answering the promise.
        if (req == null || req.items.isNullOrEmpty()) {
            return
        }

        // The handler's promise is read once here, so the callback keeps the value taken at this
        // call.
        val webPromise = webPromise
        // hide previous dialog if still opened
        currentDialog?.dismiss()
        currentDialog = provider.createDialog(context, req, ActionSheetWebCallback(webPromise, this))
    }

    override fun getModuleName(): String {
        return "showActionSheet"
    }

    override fun onDestroy() {
        super.onDestroy()
        currentDialog?.dismiss()
    }
}
