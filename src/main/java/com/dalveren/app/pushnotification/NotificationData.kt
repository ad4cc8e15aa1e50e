package com.dalveren.app.pushnotification

/** One notification the app has posted; [id] is the id it was posted under. */
data class NotificationData(val id: Int)
