package com.ixbevo.notification

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CouponNotificationTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun builder(title: String) = NotificationCompat.Builder(context, "COUPON_ID")
        .setSmallIcon(android.R.drawable.star_on)
        .setContentTitle(title)

    @Test
    fun oneCouponShowsOnceAndAnotherShowsBesideIt() {
        CouponNotification("c1", null, "first", "text").postNotification(context, builder("first"))
        CouponNotification("c1", null, "again", "text").postNotification(context, builder("again"))
        CouponNotification("c2", null, "other", "text").postNotification(context, builder("other"))

        val shown = shadowOf(manager).allNotifications
        assertEquals(2, shown.size)
        assertEquals(
            "again",
            shadowOf(manager).getNotification("c1".hashCode()).extras.getString(NotificationCompat.EXTRA_TITLE)
        )
    }
}
