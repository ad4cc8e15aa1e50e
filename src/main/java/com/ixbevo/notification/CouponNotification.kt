package com.ixbevo.notification

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

/**
 * A coupon push: its title and text, and the image urls of the coupon (shown as the large icon)
 * and of its code (shown as the big picture).
 */
class CouponNotification(
    @JvmField val couponId: String?,
    @JvmField val couponCode: String?,
    @JvmField val title: String?,
    @JvmField val content: String?,
) {
    /** Shows the built notification under an id taken from the coupon, so one coupon shows once. */
    fun postNotification(context: Context, builder: NotificationCompat.Builder) {
        NotificationManagerCompat.from(context).notify((couponId ?: content).hashCode(), builder.build())
    }
}
