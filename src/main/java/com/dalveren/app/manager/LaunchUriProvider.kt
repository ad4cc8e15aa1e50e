package com.dalveren.app.manager

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build

/** Where an activity was launched from: the referring app or page, when the platform tells it. */
object LaunchUriProvider {

    /**
     * The referrer the intent carries (EXTRA_REFERRER, then EXTRA_REFERRER_NAME), else the one the
     * platform reports for the launching app. Null when none is known.
     */
    @JvmStatic
    fun getLaunchUri(activity: Activity?): Uri? {
        if (activity == null) {
            return null
        }
        val intent = activity.intent
        if (intent != null) {
            val extra = intent.getParcelableExtra<Uri>(Intent.EXTRA_REFERRER)
            if (extra != null) {
                return extra
            }
            val name = intent.getStringExtra(Intent.EXTRA_REFERRER_NAME)
            if (!name.isNullOrEmpty()) {
                return try {
                    Uri.parse(name)
                } catch (e: Exception) {
                    null
                }
            }
        }
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) activity.referrer else null
    }
}
