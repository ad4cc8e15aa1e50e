/*
 * Runs as a main-looper idle handler that builds one WebView on the application context once the
 * UI thread has no pending messages, warming WebView before real use. Any Throwable from
 * construction is caught and wrapped. Returning false removes the handler from the queue after one
 * run.
 */
package com.dalveren.app.apm.anr;

import android.os.MessageQueue;
import android.util.Log;
import android.webkit.WebView;

import com.dalveren.app.application.ShopeeApplication;

public final class WebViewPreloader implements MessageQueue.IdleHandler {
    public static final WebViewPreloader INSTANCE = new WebViewPreloader();

    @Override
    public final boolean queueIdle() {
        boolean delayLaunchEnabled = WebViewOptimizer.delayLaunchEnabled;
        Object result;
        try {
            kotlin.k.a_2 companion = kotlin.k.b;
            new WebView(ShopeeApplication.getInstance());
            result = Log.d("WebViewOptimizer", "end preloadWebViewWhenUIIdleIfNeed");
        } catch (Throwable th) {
            kotlin.k.a_2 companion = kotlin.k.b;
            result = kotlin.l.a(th);
        }
        kotlin.k.a(result);
        return false;
    }
}
