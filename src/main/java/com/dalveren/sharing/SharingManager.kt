package com.dalveren.sharing

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.dalveren.sharing.model.ShareCancellationSignal
import com.dalveren.sharing.model.ShareResult
import com.google.gson.JsonParser

/**
 * Shares to other apps by their sharing app id ("whatsapp", "facebook", "instagramVideo", ...):
 * the text of the sharing data goes to that app with a send intent, "copyLink" puts it on the
 * clipboard and "more" offers the system's chooser. Media files are not fetched: only the text
 * (the data's "text" and "url", or the data itself when it is not a JSON object) is shared.
 */
class SharingManager(@JvmField val config: FileDownloadConfig) {

    /** Whether the app behind [appID] can take a share on this device. */
    fun isAvailable(context: Context, appID: String): Boolean {
        if (appID == COPY_LINK || appID == MORE) {
            return true
        }
        val packageName = PACKAGES[appID] ?: return false
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Sends [sharingData] to the app of [appID]; [listener] hears the result once, unless the
     * returned signal was cancelled first.
     */
    fun sendSharingData(
        activity: Activity,
        appID: String,
        sharingData: String,
        listener: ShareListener
    ): ShareCancellationSignal {
        val signal = ShareCancellationSignal()
        val result = share(activity, appID, textOf(sharingData))
        if (!signal.isCancelled) {
            listener.onShareResult(result)
        }
        return signal
    }

    private fun share(activity: Activity, appID: String, text: String): ShareResult {
        if (appID == COPY_LINK) {
            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                ?: return ShareResult(ERROR_FAILED, "no clipboard")
            clipboard.setPrimaryClip(ClipData.newPlainText("sharing", text))
            return ShareResult(SUCCESS, null)
        }
        if (appID != MORE && !PACKAGES.containsKey(appID)) {
            return ShareResult(ERROR_UNKNOWN_APP, "unknown sharing app: $appID")
        }
        if (!isAvailable(activity, appID)) {
            return ShareResult(ERROR_APP_NOT_INSTALLED, "$appID is not installed")
        }
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, text)
        val intent = if (appID == MORE) Intent.createChooser(send, null) else send.setPackage(PACKAGES[appID])
        return try {
            activity.startActivity(intent)
            ShareResult(SUCCESS, null)
        } catch (e: ActivityNotFoundException) {
            ShareResult(ERROR_FAILED, e.message)
        }
    }

    private fun textOf(sharingData: String): String = try {
        val data = JsonParser.parseString(sharingData)
        if (data.isJsonObject) {
            val json = data.asJsonObject
            listOf("text", "url")
                .mapNotNull { key -> json.get(key)?.takeIf { it.isJsonPrimitive }?.asString }
                .joinToString(" ")
        } else {
            sharingData
        }
    } catch (e: RuntimeException) {
        sharingData
    }

    companion object {
        const val SUCCESS = 0
        const val ERROR_UNKNOWN_APP = 1
        const val ERROR_APP_NOT_INSTALLED = 2
        const val ERROR_FAILED = 3

        const val COPY_LINK = "copyLink"
        const val MORE = "more"

        /** The package of each app that a share can go to. */
        @JvmField
        val PACKAGES: Map<String, String> = mapOf(
            "whatsapp" to "com.whatsapp",
            "facebook" to "com.facebook.katana",
            "instagramVideo" to "com.instagram.android",
            "instagramVideoStory" to "com.instagram.android",
            "line" to "jp.naver.line.android",
            "telegram" to "org.telegram.messenger",
            "twitter" to "com.twitter.android"
        )
    }
}
