package com.dalveren.app.ui.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/** Whether the app holds location access, in the foreground and in the background. */
object PermissionUtils {

    /** True when fine or coarse location is granted. */
    @JvmStatic
    fun hasForegroundLocationPermission(context: Context): Boolean =
        isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION) ||
            isGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION)

    /**
     * True when location may be read in the background: below API 29 foreground access covers it,
     * from 29 on it is a permission of its own.
     */
    @JvmStatic
    fun hasBackgroundLocationPermission(context: Context): Boolean =
        if (Build.VERSION.SDK_INT < 29) {
            hasForegroundLocationPermission(context)
        } else {
            isGranted(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        }

    private fun isGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
