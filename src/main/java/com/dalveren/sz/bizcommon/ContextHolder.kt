/*
 * Gives a process-wide application Context found by reflection on first use. It first tries a
 * static getApplication on an app class, then the current ActivityThread's application. A
 * successful result is cached in baseContext. Setting baseContext directly skips both lookups.
 */
package com.dalveren.sz.bizcommon

import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper
import com.dalveren.sz.log.AppLog

@SuppressLint("StaticFieldLeak")
object ContextHolder {
    lateinit var baseContext: Context

    val appContext: Context
        get() {
            if (!::baseContext.isInitialized) {
                // A missing class or method, a failed call, or a null or non-Context result throws
                // here and falls through to the ActivityThread route.
                baseContext = try {
                    val clazz = Class.forName("com.dalveren.app.application.q1")
                    val method = clazz.getMethod("getApplication")
                    method.isAccessible = true
                    method.invoke(null) as Context
                } catch (e: Throwable) {
                    try {
                        AppLog.info("ContextHolder| Try to get ActivityThread's context")
                        val activityThreadClazz = Class.forName("android.app.ActivityThread")
                        val method1 = activityThreadClazz.getMethod("currentActivityThread")
                        method1.isAccessible = true
                        val method2 = activityThreadClazz.getMethod("getApplication")
                        method2.isAccessible = true
                        // currentActivityThread is static, so it is called with a null receiver.
                        // Its result is the receiver for getApplication.
                        val activityThread = method1.invoke(null)
                        method2.invoke(activityThread) as Context
                    } catch (he: Throwable) {
                        AppLog.e(
                            he,
                            "ContextHolder getApplicationContext has failed",
                            sampleReportingByPercentage = System.currentTimeMillis() % 100 == 0L
                        )
                        // The fallback is a wrapper with no base context. It is returned without
                        // being stored, so later calls try again.
                        return ContextWrapper(null)
                    }
                }
            }
            return baseContext
        }
}
