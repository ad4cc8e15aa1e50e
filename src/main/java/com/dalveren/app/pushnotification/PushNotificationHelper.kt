package com.dalveren.app.pushnotification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.beeasy.renreren.R
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.pushnotification.notificationui.group.GroupNotificationHelper
import com.dalveren.app.ui.home.HomeActivity_
import com.ixbevo.activation.ActivateFlowManager
import com.ixbevo.message_center.utils.AppUrlParser

/** Work on the notifications the app shows. */
object PushNotificationHelper {

    /**
     * Tidies the notifications that the manager shows: a notification left alone in its group is
     * cancelled, as the cleaner does when the app comes back to the front.
     */
    @JvmStatic
    fun process(manager: NotificationManager) {
        NotificationCleaner.cancelSingleNotificationGroups(manager)
    }

    /**
     * Posts a push under [id] on the chosen sound's channel (the default one while the sound switch is off or
     * there is no sound) and keeps it in the notification list. A tap opens
     * its apprl: a link with a scheme as the live activity card opens its link, a route on the home
     * screen (the redirect the notification folders use).
     */
    @JvmStatic
    fun notify(app: ShopeeApplication, id: Int, push: OfflinePushData) {
        val target = AppUrlParser.parseAppUrl(push.apprl, true) ?: Intent(app, HomeActivity_::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra("redirect", ActivateFlowManager.getInstance().buildHomeDeepLink(push.apprl))
        val sound = app.appComponent?.notiSoundPrefs()?.soundEnablePref?.value == true &&
            GroupNotificationHelper.getCurrentGroupItem() != null
        val notification = NotificationCompat.Builder(app, NotificationChannels.channelId(if (sound) 1 else 0, null))
            .setSmallIcon(R.drawable.p_ic_stat_notify)
            .setContentTitle(push.title)
            .setContentText(push.content)
            .setContentIntent(PendingIntent.getActivity(app, id, target, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            .setAutoCancel(true)
            .build()
        NotificationManagerCompat.from(app).notify(id, notification)
        app.appComponent?.getNotificationListStore()?.notifications?.add(NotificationData(id, push.notiId))
    }
}
