/*
 * Routes cookie reads and writes to one of three handlers chosen from the enabled and useRemote
 * flags, and runs cookie sync either inline or on a background thread. The flags are read on every
 * call, so changing them sends later calls elsewhere; each handler is built lazily the first time
 * it is chosen and then reused.
 */
package com.dalveren.cookiesmanager

import android.content.Context
import android.os.Looper
import android.webkit.CookieSyncManager
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.application.lifecycle.listeners.LifecycleActionTask
import com.dalveren.app.asm.anr.threadpool.ExecutorProxy
import com.dalveren.cookiesmanager.remote.ApiResult
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object CookieFacade {
    lateinit var context: Context
    var enabled: Boolean = false
    var useRemote: Boolean = false
    var syncInBackground: Boolean = false

    private val syncExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    private val remoteHandler by lazy { RemoteCookieHandler() }
    private val expiringHandler by lazy { ExpiringCookieHandler() }
    private val localHandler by lazy { LocalCookieHandler() }

    /**
     * Choice: enabled false gives localHandler whatever useRemote is; enabled and useRemote both
     * true gives expiringHandler; enabled true with useRemote false gives remoteHandler.
     */
    @JvmStatic
    val handler
        get() = if (enabled) {
            if (useRemote) expiringHandler else remoteHandler
        } else {
            localHandler
        }

    @JvmStatic fun sync() {
        // Only main-thread calls are moved to the single-thread executor, so queued syncs run one
        // at a time; a call already off the main thread syncs inline.
        if (syncInBackground && Looper.myLooper() == Looper.getMainLooper()) {
            AppLogger.d("sync in background thread")
            ExecutorProxy.execute(syncExecutor, LifecycleActionTask.cookieSyncTask)
        } else {
            CookieSyncManager.getInstance()?.sync()
        }
    }

    @JvmStatic fun getCookie(url: String?): String {
        return handler.getCookie(url)
    }

    @JvmStatic fun setCookie(url: String?, cookieString: String?): ApiResult<Boolean> {
        return handler.setCookie(url, cookieString)
    }
}
