package com.dalveren.app.util.datapoint.notification

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.dalveren.app.network.http.data.datapoint.p1.TrackerContent
import com.dalveren.app.util.datapoint.deviceinfo.p1.DeviceInfoCollector2
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import me.lwn.library.globalcontext.GlobalContext

/**
 * Whether the app may show notifications, and the importance the user left on each of its
 * notification channels.
 */
class NotificationInfo : DeviceInfoCollector2 {

    override fun buildTrackerContent(): TrackerContent {
        val context = GlobalContext.getContext()
        val info = JsonObject()
        info.addProperty("enabled", NotificationManagerCompat.from(context).areNotificationsEnabled())
        val channels = JsonArray()
        if (Build.VERSION.SDK_INT >= 26) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            manager?.notificationChannels?.forEach {
                val channel = JsonObject()
                channel.addProperty("id", it.id)
                channel.addProperty("importance", it.importance)
                channels.add(channel)
            }
        }
        info.add("channels", channels)
        return TrackerContent(notification = info)
    }
}
