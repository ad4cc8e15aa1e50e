/*
 * Describes one notification sound and maps it to local storage. The ringtone and temp paths are
 * built from the id plus the hash of the URL, and isDownloaded checks the ringtone path in
 * FileStorage. getUri wraps that same file in a FileProvider URI and grants the system UI package
 * read access to it. Localized names come from displayNames, keyed by the stored language code.
 * Equality and hashing use only id.
 */
package com.dalveren.app.pushnotification

import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.PathManager
import com.dalveren.core.filestorage.FileStorage
import java.io.File

data class ShopeeNotificationSound(
    @JvmField val id: String,
    val isHidden: Boolean,
    val ringtoneName: String,
    val displayNames: Map<String, String>,
    val url: String,
    val isDefault: Boolean,
) {
    fun getLocalizedName(): String? {
        val languageStore = ShopeeApplication.getInstance().appComponent!!.localStore()
        return if (displayNames.containsKey(languageStore.getLanguage())) {
            displayNames.getValue(languageStore.getLanguage())
        } else
            null
    }

    fun getEnglishName(): String {
        return if (displayNames.isEmpty() || !displayNames.containsKey("en")) "" else displayNames["en"] ?: ""
    }

    /**
     * The URL hash suffix means a new URL under the same id gets a new file name, so the earlier
     * download no longer counts as downloaded.
     */
    fun getRingtonePath(): String =
        "ringtone${File.separatorChar}${id}_${url.hashCode()}"

    fun getTempPath(): String =
        "ringtone${File.separatorChar}tmp_${id}_${url.hashCode()}"

    fun isDownloaded(fileStorage: FileStorage): Boolean = fileStorage.exists(getRingtonePath(), PathManager.STORAGE_LOCATION)

    fun getUri(): Uri {
        val context = ShopeeApplication.getInstance()
        val uri =
            FileProvider.getUriForFile(
                context,
                "com.beeasy.renreren.fileprovider",
                ShopeeApplication.getInstance().appComponent!!.fileStorage().getFile(getRingtonePath(), PathManager.STORAGE_LOCATION),
            )
        try {
            // A failed grant is only logged, and the URI is still returned.
            context.grantUriPermission("com.android.systemui", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
        return uri
    }

    /**
     * Equality ignores every field except id, so two entries with the same id but different URLs
     * collide in sets and maps.
     */
    override fun hashCode(): Int = id.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as ShopeeNotificationSound
        if (id != other.id) return false
        return true
    }
}
