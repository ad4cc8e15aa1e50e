package com.dalveren.friends.bizcommon

import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper

import com.dalveren.sz.log.AppLog

/**
 * bad top context holder util
 */
@SuppressLint("StaticFieldLeak")
object ContextHolder {

    private const val TAG = "ContextHolder"

    /**
     * Tries the app's own application getter first, then ActivityThread; null when both fail, so
     * this never throws.
     */
    private fun getApplicationContext(): Context? = try {
        val classS = Class.forName("com.dalveren.app.application.q1")
        val getApplication = classS.getMethod("getApplication")
        getApplication.isAccessible = true
        getApplication.invoke(null) as Context
    } catch (e: Throwable) {
        try {
            AppLog.info("$TAG| Try to get ActivityThread's context")
            val activityThreadClass = Class.forName("android.app.ActivityThread")
            val currentActivityThreadMethod = activityThreadClass.getMethod("currentActivityThread")
            currentActivityThreadMethod.isAccessible = true
            val getApplicationMethod = activityThreadClass.getMethod("getApplication")
            getApplicationMethod.isAccessible = true
            val activityThread = currentActivityThreadMethod.invoke(null)
            getApplicationMethod.invoke(activityThread) as Context
        } catch (e: Throwable) {
            // The last flag is true on roughly 1 in 100 failures, chosen by the current
            // millisecond.
            AppLog.error(
                e,
                "$TAG getApplicationContext has failed",
                false,
                false,
                false,
                System.currentTimeMillis() % 100 == 0L
            )
            null
        }
    }

    private lateinit var baseContext: Context

    fun getContext(): Context {
        // Only a resolved context is cached. The fallback, a wrapper with no base, is returned
        // without being stored, so a later call tries again. Calling setContext replaces it.
        if (!::baseContext.isInitialized) {
            baseContext = getApplicationContext() ?: return ContextWrapper(null)
        }
        return baseContext
    }

    fun setContext(context: Context) {
        baseContext = context
    }
}
