package com.dalveren.app.pushnotification

/** One notification the app has posted; [id] is the id it was posted under, [notiId] the push's own id ("noti_id"). */
data class NotificationData(val id: Int, val notiId: String = "")
