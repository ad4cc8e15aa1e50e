/*
 * Adapts a dialog cancel event into the action sheet callback's cancel notification.
 */
package com.dalveren.addon.actionsheet.impl

import android.content.DialogInterface
import com.dalveren.addon.actionsheet.ActionSheetCallback

internal class CallbackCancelListener(private val callback: ActionSheetCallback) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        // The dialog argument is ignored, so any cancelled dialog triggers the same callback.
        callback.onCancel()
    }
}
