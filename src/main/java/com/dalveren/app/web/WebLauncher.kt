package com.dalveren.app.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dalveren.app.ui.webview.WebPageActivity_

/**
 * A web page to open in the app's web page screen: [open] starts that screen on the page's url.
 */
class WebLauncher(@JvmField val url: String) {
    companion object {
        /** Outside an activity the screen starts in a new task. */
        @JvmStatic
        fun open(context: Context, launcher: WebLauncher) {
            val intent = Intent(context, WebPageActivity_::class.java).putExtra("url", launcher.url)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
