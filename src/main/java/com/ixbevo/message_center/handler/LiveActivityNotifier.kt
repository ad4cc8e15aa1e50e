/*
 * Shows and updates one custom notification per live activity, keyed by the hash of its activity
 * id. A shared map of the newest timestamp per id is checked and updated before building, then
 * checked again just before posting. Building creates the channel when needed, fills two
 * RemoteViews layouts, loads the icon with a fallback and attaches a tap intent from the redirect
 * url. The nested canceller removes all such notifications by their shared tag.
 */
package com.ixbevo.message_center.handler

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.text.Html
import android.widget.RemoteViews
import androidx.appcompat.g
import androidx.core.app.NotificationCompat
import com.beeasy.renreren.R
import com.google.gson.annotations.SerializedName
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.merge_common.services.ImageLoader
import com.ixbevo.message_center.utils.AppUrlParser
import java.util.Collections

class LiveActivityNotifier(private val model: LiveActivityModel) {

    fun showNotification(context: Context) {
        // Equal activity ids give the same notification id, so each new message for an activity
        // replaces its notification. The id also serves as the pending intent request code and the
        // sort key.
        val notiId = model.activityId.hashCode()

        synchronized(showTimeStampMap) {
            val lastTimestamp = showTimeStampMap[notiId] ?: 0L
            // Only strictly older timestamps are dropped: with 1000 stored, 999 is refused while
            // 1000 or 1001 is shown. An unknown id compares against 0.
            if (model.timestamp < lastTimestamp) {
                SdkUtil.logInfoService(
                    "LiveActivityNotification",
                    "timestamp 小于上一个 Live Activity 的 timestamp，不展示")
                return
            }
            // Recorded before the notification is built, so it stays recorded even when a later
            // step returns without posting.
            showTimeStampMap[notiId] = model.timestamp
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notifyManager = androidx.cardview.AppSessionState.h.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            var channel: NotificationChannel? = null
            try {
                channel = notifyManager.getNotificationChannel(CHANNEL_ID)
            } catch (ignore: Exception) {
            }

            if (channel == null) {
                channel = NotificationChannel(
                    CHANNEL_ID,
                    g.S(R.string.label_push_notification),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                channel.enableLights(true)
                try {
                    notifyManager.createNotificationChannel(channel)
                } catch (ignore: Exception) {
                    SdkUtil.logErrorServiceWithThrowable("LiveActivityNotification",
                        "[createNotificationChannel]",
                        ignore)
                }
            }
        }

        val smallView = RemoteViews(context.packageName, R.layout.live_activity_notification)
        // Type 1 uses the expanded layout with a progress bar; any other type shows the same
        // layout collapsed and expanded.
        val bigView = if (model.laType == 1) {
            RemoteViews(context.packageName, R.layout.live_activity_notification_with_progressbar).apply {
                // The bar's maximum is 100, so progress is read on a 0 to 100 scale: a value of 40
                // fills 40 percent.
                setProgressBar(R.id.progress_bar, 100, model.progress, false)
            }
        } else {
            RemoteViews(context.packageName, R.layout.live_activity_notification)
        }

        val title = Html.fromHtml(model.title)
        val content = Html.fromHtml(model.content)
        smallView.setTextViewText(R.id.title, title)
        bigView.setTextViewText(R.id.title, title)
        smallView.setTextViewText(R.id.content, content)
        bigView.setTextViewText(R.id.content, content)

        var bitmap: Bitmap? = null
        // Only a thrown exception switches to the bundled default icon; otherwise the loader's
        // result is used as returned.
        try {
            bitmap = (ServiceRouter.instance.get(ImageLoader::class.java) as ImageLoader).loadBitmap(
                context,
                model.cardIcon
            )
        } catch (e: Exception) {
            SdkUtil.logWarnService("LiveActivityNotification", "image load failed! url: ${model.cardIcon}")
            bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.live_activity_default)
        }

        smallView.setImageViewBitmap(R.id.icon, bitmap)
        bigView.setImageViewBitmap(R.id.icon, bitmap)

        val intent = AppUrlParser.parseAppUrl(model.redirectUrl, true)
        // Without an intent from the redirect url nothing is posted, and any notification already
        // shown for this id stays as it was.
        if (intent == null) {
            SdkUtil.logWarnService("LiveActivityNotification", "parse redirect_url failed! redirect_url=${model.redirectUrl}")
            return
        }

        intent.putExtra("title", title)
        intent.putExtra("body", content)

        // FLAG_UPDATE_CURRENT refreshes the extras of an existing intent with the same request
        // code. FLAG_IMMUTABLE exists only from API 23, hence the version check.
        val pendingIntent = PendingIntent.getActivity(
            context, notiId,
            intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        )

        val builder = NotificationCompat.Builder(context,
            "LIVE_ACTIVITY_ID")
        builder.setSmallIcon(R.drawable.p_ic_stat_notify)
        builder.setColor(g.j(R.color.p_base_color_EE4D2D))
        builder.setPriority(0)
        builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
        builder.setCustomContentView(smallView)
        builder.setCustomBigContentView(bigView)
        builder.setContentIntent(pendingIntent)
        // Priority 0 and visibility 1 are the default priority and public visibility constants.
        // Auto cancel is off, so a tap leaves the notification in place.
        builder.setVisibility(1)
        builder.setAutoCancel(false)
        builder.setSortKey(notiId.toString())

        val mNotification = builder.build()
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // This second check drops the build when another thread recorded a newer timestamp
        // meanwhile, so a slower thread cannot post over a newer update.
        synchronized(showTimeStampMap) {
            if (model.timestamp < (showTimeStampMap[notiId] ?: 0L)) {
                return
            }
            // The GROUP_KEY tag is what the canceller matches on.
            nm.notify(GROUP_KEY, notiId, mNotification)
        }
    }

    class ActiveNotificationCanceller {
        /**
         * Cancels every active notification tagged GROUP_KEY, using a listing available from API
         * 23; older versions do nothing. The timestamp map is left unchanged.
         */
        fun cancelLiveActivities(context: Context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val notifications = notificationManager.activeNotifications
                for (notification in notifications) {
                    if (GROUP_KEY == notification.tag) {
                        notificationManager.cancel(notification.tag, notification.id)
                    }
                }
            }
        }
    }

    data class LiveActivityModel(
        @SerializedName("noti_code")
        val notiCode: Int ,
        @SerializedName("activity_id")
        val activityId: String ,
        @SerializedName("title")
        val title: String ,
        @SerializedName("content")
        val content: String ,
        @SerializedName("card_icon")
        val cardIcon: String ,
        @SerializedName("progress")
        val progress: Int ,
        @SerializedName("la_type")
        val laType: Int ,
        @SerializedName("redirect_url")
        val redirectUrl: String ,
        @SerializedName("timestamp")
        val timestamp: Long,
    )

    companion object {
        private const val CHANNEL_ID = "LIVE_ACTIVITY_ID"
        const val GROUP_KEY = "live_activity"
        val canceller = ActiveNotificationCanceller()
        /**
         * Holds the newest timestamp per notification id for the life of the process, and this
         * class never removes entries.
         */
        private val showTimeStampMap = Collections.synchronizedMap(mutableMapOf<Int, Long>())
    }
}
