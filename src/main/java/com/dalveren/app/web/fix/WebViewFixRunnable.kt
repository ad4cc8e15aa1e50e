package com.dalveren.app.web.fix

/** The delayed WebView fix that WebViewFixTask posts to the main thread. */
object WebViewFixRunnable : Runnable {
    override fun run() {
        WebViewFixer.fix()
    }
}
