package com.dalveren.app.domain.interactor.ringtone

import android.content.Context
import android.media.Ringtone
import android.net.Uri
import com.dalveren.app.data.store.NotiSoundConfigStore
import com.dalveren.app.manager.PathManager
import com.dalveren.app.network.http.api.NotiSoundApi
import com.dalveren.app.pushnotification.notificationui.group.NotificationTask
import com.dalveren.core.filestorage.FileStorage
import com.ixtefen.android.appkit.logging.AppLogger

/**
 * The sound of the app's notifications: the device's default notification sound, looked up ahead
 * of the first notification ([prepare]) so that it plays without delay; and the app's own sounds,
 * whose list [prepare] fetches into the sound store.
 */
class RingtoneManager(
    private val context: Context,
    private val configStore: NotiSoundConfigStore,
    private val api: NotiSoundApi,
    private val fileStorage: FileStorage,
) {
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
        syncSounds()
    }

    /**
     * Stores the server's sound list when it is newer than the stored one (another timestamp),
     * downloads the sounds not here yet, then has the notification task put the chosen sound on
     * the channel. A failed request leaves the stored list as it was.
     */
    fun syncSounds() {
        try {
            val list = api.getSoundList(configStore.timestamp.getValue()).execute().body()
            if (list?.sounds != null && list.timestamp != configStore.timestamp.getValue()) {
                configStore.soundConfigs.setValue(list.sounds)
                configStore.timestamp.setValue(list.timestamp)
            }
            for (sound in configStore.getSoundConfigs(true)) {
                if (sound.isDownloaded(fileStorage)) continue
                val body = api.download(sound.url).execute().body() ?: continue
                val temp = fileStorage.getFile(sound.getTempPath(), PathManager.STORAGE_LOCATION)
                temp.parentFile?.mkdirs()
                body.byteStream().use { input -> temp.outputStream().use { input.copyTo(it) } }
                temp.renameTo(fileStorage.getFile(sound.getRingtonePath(), PathManager.STORAGE_LOCATION))
            }
            NotificationTask.SOUND_SYNC.run()
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
    }
}
