package com.dalveren.luban.module.launch2.launchtype

import android.content.Context
import android.os.Handler

/**
 * The message-handler (mH) hook of the launch type: reaches the main thread's ActivityThread
 * handler and lets [LaunchTypeTracer] see each message before the handler's own callback.
 */
object ActivityThreadMHHookForLaunchType {

    /** The ActivityThread's mH handler, or null when the hidden field cannot be read. */
    @JvmStatic
    fun getActivityThreadHandler(context: Context?): Handler? = try {
        val activityThread = Class.forName("android.app.ActivityThread")
        val current = activityThread.getDeclaredMethod("currentActivityThread").invoke(null)
        if (current == null) {
            null
        } else {
            val field = activityThread.getDeclaredField("mH")
            field.isAccessible = true
            field.get(current) as Handler?
        }
    } catch (t: Throwable) {
        null
    }

    /** The mH handler looked up ahead by [prefetch]; null until then or when it cannot be read. */
    @Volatile
    @JvmStatic
    var prefetchedHandler: Handler? = null
        private set

    /** Looks the mH handler up ahead of the launch's hook, off its critical path. */
    @JvmStatic
    fun prefetch() {
        if (prefetchedHandler == null) {
            prefetchedHandler = getActivityThreadHandler(null)
        }
    }

    /** Observes [handler]'s messages; its previous callback still runs and decides as before. */
    @JvmStatic
    fun hookHandler(handler: Handler) {
        val field = Handler::class.java.getDeclaredField("mCallback")
        field.isAccessible = true
        val previous = field.get(handler) as Handler.Callback?
        field.set(handler, Handler.Callback { msg ->
            LaunchTypeTracer.observe(msg)
            previous?.handleMessage(msg) == true
        })
    }
}
