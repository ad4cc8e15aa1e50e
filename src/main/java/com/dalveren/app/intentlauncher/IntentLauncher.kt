package com.dalveren.app.intentlauncher

import android.app.Activity
import android.content.Context
import android.content.Intent

/** Starts activities for plugins and add-ons; outside an activity the intent gets a new task. */
class IntentLauncher {
    fun launch(context: Context, intent: Intent) {
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
