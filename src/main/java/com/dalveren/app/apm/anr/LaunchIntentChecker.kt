package com.dalveren.app.apm.anr

import android.content.Intent

/** Tells a launch from the launcher icon apart from one by a link, a push or another app. */
object LaunchIntentChecker {

    /** True for a MAIN intent in the LAUNCHER category that carries no data. */
    @JvmStatic
    fun isFromLauncher(intent: Intent?): Boolean {
        if (intent == null) {
            return false
        }
        return Intent.ACTION_MAIN == intent.action &&
            intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
            intent.data == null
    }
}
