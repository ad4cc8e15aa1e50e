package com.dalveren.app.ui.sharing

import android.app.Activity
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.beeasy.renreren.R
import com.dalveren.sharing.SharingManager

/**
 * What the share panel offers: the apps it can show ([SHARING_APPS], by sharing app id) and
 * whether the one picked is on this device. Panel cells carry the hash code of the app id.
 */
class SharePanelHelper(val activity: Activity, val sharing: SharingManager) {

    /** The sharing app id of a panel cell; null for a cell no app has (the padding cells). */
    fun appIdOf(itemId: Int): String? = SHARING_APPS.keys.firstOrNull { it.hashCode() == itemId }

    fun isAvailable(appID: String): Boolean = sharing.isAvailable(activity, appID)

    class SharingApp(val id: String, @DrawableRes val iconRes: Int, @StringRes val nameRes: Int)

    companion object {
        @JvmField
        val SHARING_APPS: Map<String, SharingApp> = listOf(
            SharingApp("whatsapp", R.drawable.share_app_icon, R.string.share_app_whatsapp),
            SharingApp("facebook", R.drawable.share_app_icon, R.string.share_app_facebook),
            SharingApp("instagramVideo", R.drawable.share_app_icon, R.string.share_app_instagram_video),
            SharingApp("instagramVideoStory", R.drawable.share_app_icon, R.string.share_app_instagram_story),
            SharingApp("line", R.drawable.share_app_icon, R.string.share_app_line),
            SharingApp("telegram", R.drawable.share_app_icon, R.string.share_app_telegram),
            SharingApp("twitter", R.drawable.share_app_icon, R.string.share_app_twitter),
            SharingApp(SharingManager.COPY_LINK, R.drawable.share_app_icon, R.string.share_app_copy_link),
            SharingApp(SharingManager.MORE, R.drawable.share_app_icon, R.string.share_app_more)
        ).associateBy { it.id }
    }
}
