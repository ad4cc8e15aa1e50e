/*
 * Handles permission checks and requests for the dynamic module. A check passes the whole list to
 * PermissionUtil. A request is served only for a single CAMERA permission from an Activity. If
 * that Activity is a DynamicScannerActivity, it receives the rationale message. The system is then
 * asked for camera access with request code 2048, unless access is already granted.
 */
package com.dalveren.app.dynamic.wrapper

import android.Manifest
import android.app.Activity
import android.content.Context
import androidx.core.app.ActivityCompat
import com.beeasy.renreren.R
import com.dalveren.app.dynamic.activity.DynamicScannerActivity
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.dalnezo.common.util.PermissionUtil
import com.ixbevo.dynamic.wrapper.PermissionHelper

object DynamicPermissionRequest: PermissionHelper {

    override fun checkPermissions(context: Context, permissions: List<String>): Boolean {
        // permissions[0] is read for the log, so an empty list throws here before the check runs.
        SdkUtil.logInfoService("SppDynamicPermissionRequest", "now checkPermission ${permissions[0]}")

        return PermissionUtil.hasPermissions(context, *permissions.toTypedArray())
    }

    override fun requestPermissions(context: Context, message: String, permissions: List<String>) {
        if (context is Activity) {
            //判断权限
            SdkUtil.logInfoService("SppDynamicPermissionRequest", "now requestPermission ${permissions[0]}")
            // Any other list, including one with more than one entry, returns without requesting
            // anything.
            if (permissions.size == 1 && permissions[0] == Manifest.permission.CAMERA) {
                val activity = if (context is DynamicScannerActivity) context else null
                activity?.permissionMessage = message
            } else {
                return
            }

            androidx.appcompat.g.S(R.string.sp_to_allow_camera_hint)
            val permission = Manifest.permission.CAMERA
            // request the camera permission only when it is not granted yet
            if (!(permission == Manifest.permission.ACCESS_BACKGROUND_LOCATION
                        || androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == 0)
            ) {
                // 2048 is the request code the Activity's permission result callback receives.
                ActivityCompat.requestPermissions(context, arrayOf(permission), 2048)
            } else {
                SdkUtil.logInfoService(
                    "SppDynamicPermissionRequest",
                    "requestPermission already has this permission"
                )
            }
        }


    }

}
