package com.dalveren.dalnezo.common.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings

/**
 * Opens the system settings, e.g. for the user to set up a fingerprint there.
 */
object SettingsUtil {
    @JvmStatic
    fun openSettings(context: Context) {
        val intent = Intent(Settings.ACTION_SETTINGS)
        // A context that is not an activity can only start it in a task of its own.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
