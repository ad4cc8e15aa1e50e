package com.dalveren.app.ui.permissions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.dalveren.app.ui.dialog.DialogHelper

/**
 * The buttons of the dialog shown after a permission was refused: the positive one opens the app's
 * system settings, and the queued requests are answered (with the SETTINGS tap action) when the
 * user comes back; the negative one leaves them to the dialog's dismiss.
 */
class PermissionDialogClick(
    private val handler: PermissionHandler,
    private val activity: Activity
) : DialogHelper.DialogCallback {

    override fun onPositive() {
        handler.pendingSettings = true
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", activity.packageName, null))
        activity.startActivity(intent)
    }

    override fun onNegative() {
    }
}
