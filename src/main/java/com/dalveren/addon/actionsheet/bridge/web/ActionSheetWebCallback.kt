package com.dalveren.addon.actionsheet.bridge.web

import com.dalveren.addon.actionsheet.ActionSheetCallback
import com.dalveren.addon.actionsheet.proto.ActionSheetResponse
import com.dalveren.web.sdk.bridge.internal.WebPromise

/**
 * Answers the web call that opened the sheet; a cancel answers with index -1.
 */
internal class ActionSheetWebCallback(
    private val promise: WebPromise<ActionSheetResponse>?,
    private val bridge: ShowActionSheetBridge
) : ActionSheetCallback {
    override fun onIndexSelected(index: Int) {
        respond(ActionSheetResponse(index))
    }

    override fun onCancel() {
        respond(ActionSheetResponse(-1))
    }

    private fun respond(response: ActionSheetResponse) {
        // Without a promise the page asked for no answer; the bridge answers its current call.
        if (promise != null) promise.resolve(response) else bridge.sendResponse(response)
    }
}
