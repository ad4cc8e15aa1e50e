package com.dalveren.app.ui.permissions

import android.app.Activity
import com.dalveren.addon.permissions.PermissionManager
import com.dalveren.app.ui.dialog.DialogHelper

/**
 * The OK of the background location disclosure: only then are the permissions of the popup asked
 * for.
 */
class BrizziRequestCallback(
    private val handler: PermissionHandler,
    private val activity: Activity,
    private val requests: List<String>?,
    private val callback: PermissionManager.PermissionResultCallback
) : DialogHelper.DialogCallback {

    override fun onPositive() {
        handler.requestPermissions(activity, requests, callback)
    }

    override fun onNegative() {
    }
}
