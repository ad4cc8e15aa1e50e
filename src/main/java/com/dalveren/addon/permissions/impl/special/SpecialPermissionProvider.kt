package com.dalveren.addon.permissions.impl.special

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import com.dalveren.addon.permissions.PermissionAction

/**
 * Offers the special permissions that are granted from a settings page rather than a runtime
 * dialog: the app's notifications ("push_notification").
 */
class SpecialPermissionProvider(private val context: Context) {

    val actions: List<PermissionAction>
        get() = listOf(NotificationAction(context))

    class NotificationAction(private val context: Context) : PermissionAction {
        override fun getName(): String = "push_notification"

        override fun isGranted(): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()

        override fun getIntent(): Intent {
            val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            } else {
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            }
            return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }
}
