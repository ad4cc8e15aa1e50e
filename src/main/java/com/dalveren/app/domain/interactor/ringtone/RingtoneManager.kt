package com.dalveren.app.domain.interactor.ringtone

import android.content.Context
import android.media.Ringtone
import android.net.Uri

/**
 * The sound of the app's notifications: the device's default notification sound, looked up ahead
 * of the first notification ([prepare]) so that it plays without delay.
 */
class RingtoneManager(private val context: Context) {
    @Volatile
    var ringtone: Ringtone? = null
        private set

    /** The sound's uri; null when the device has none. */
    val uri: Uri?
        get() = android.media.RingtoneManager.getDefaultUri(android.media.RingtoneManager.TYPE_NOTIFICATION)

    fun prepare() {
        if (ringtone == null) {
            ringtone = uri?.let { android.media.RingtoneManager.getRingtone(context, it) }
        }
    }
}
