package com.dalveren.app.ui.permissions

import android.app.Activity
import android.content.DialogInterface
import com.dalveren.addon.permissions.proto.PopupTapAction

/**
 * When the refused-permission dialog closes without a trip to the settings, the queued requests
 * are answered with no tap action.
 */
class PermissionDialogDismiss(
    private val handler: PermissionHandler,
    private val activity: Activity
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        if (!handler.pendingSettings) {
            handler.flushPendingRequests(activity, PopupTapAction.NONE)
        }
    }
}
