package com.dalveren.addon.permissions.impl

import android.app.NotificationManager
import android.content.Context
import android.provider.Settings
import org.robolectric.RuntimeEnvironment
import com.dalveren.addon.permissions.impl.special.SpecialPermissionProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionManagerTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun notificationActionFollowsTheAppsNotificationSetting() {
        // Built as the application's add-on provider builds it: one special provider, no factory.
        val addon = PermissionManager(listOf(SpecialPermissionProvider(context)), null)
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))

        val action = addon.actions.single { it.name == "push_notification" }
        notifications.setNotificationsEnabled(false)
        assertFalse(action.isGranted)
        notifications.setNotificationsEnabled(true)
        assertTrue(action.isGranted)
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, action.intent.action)
        assertEquals(context.packageName, action.intent.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }
}
