package com.dalveren.app.util.datapoint.deviceinfo.p1

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.dalveren.app.data.store.PermissionRequestStore
import com.dalveren.app.network.http.data.datapoint.p1.TrackerContent
import com.dalveren.datapoint.model.PermissionStatus
import com.google.gson.Gson
import com.dalveren.datapoint.model.PermissionStatusInfo as PermissionStatusList

/**
 * The state of each runtime permission the app asks for: granted ([GRANTED]), asked and refused
 * ([DENIED]) or never asked ([NOT_ASKED]), as the request store remembers the asks.
 */
class PermissionStatusInfo(
    private val context: Context,
    private val requestStore: PermissionRequestStore
) : DeviceInfoCollector2 {

    private val statusList: PermissionStatusList by lazy {
        PermissionStatusList(permissions().map { PermissionStatus(it, optionOf(it)) })
    }

    /** The states as JSON, which the trigger keeps as the last sent. */
    val permissionStatus: String
        get() = Gson().toJson(statusList)

    override fun buildTrackerContent(): TrackerContent = TrackerContent(permissionStatusInfo = statusList)

    private fun optionOf(permission: String): Int = when {
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED -> GRANTED
        requestStore.hasRequestedPermissionOnce(permission) -> DENIED
        else -> NOT_ASKED
    }

    private fun permissions(): List<String> {
        val permissions = mutableListOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        if (Build.VERSION.SDK_INT >= 33) {
            permissions.add(Manifest.permission.POST_NOTIFICATIONS)
        }
        return permissions
    }

    companion object {
        const val NOT_ASKED = 0
        const val GRANTED = 1
        const val DENIED = 2
    }
}
