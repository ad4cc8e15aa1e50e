/*
 * Builds and shows a MaterialDialog list from an action sheet request, sending selection and
 * cancel events to the given callback.
 */
package com.dalveren.addon.actionsheet.impl

import android.app.Dialog
import android.content.Context
import com.google.android.exoplayer2.a0
import com.dalveren.addon.actionsheet.ActionSheetCallback
import com.dalveren.addon.actionsheet.DialogFactory
import com.dalveren.addon.actionsheet.proto.ActionSheetRequest
import com.dalveren.materialdialogs.MaterialDialog

class DialogActionSheetProvider : DialogFactory {
    override fun createDialog(context: Context, request: ActionSheetRequest, callback: ActionSheetCallback): Dialog {
        // Null items become an empty list. Each item's title, which may be null, is placed in
        // request order, so list positions match the request's items.
        val items = (request.items ?: listOf()).map { it.title }.toTypedArray()
        val title = request.title

        val dialog = MaterialDialog.Builder(context).apply {
            items(*items)
            itemsCallback(a0(callback))
            cancelListener(CallbackCancelListener(callback))
            // A null or blank title leaves the dialog without a title bar.
            if (!title.isNullOrBlank()) title(title)
        }.build()
        // The dialog is already visible when it is returned, so the caller only has to keep it in
        // order to dismiss it later.
        dialog.show()
        return dialog
    }
}
