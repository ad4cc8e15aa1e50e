package com.dalveren.luban.common.utils.breadcrumbs

import android.app.Activity
import android.os.Bundle
import android.os.SystemClock
import com.dalveren.luban.common.foreground.AppForegroundListener
import com.dalveren.luban.common.lifecircle.ActivityLifecycleListener

/**
 * The breadcrumbs of the session: the latest activity lifecycle steps and foreground changes, as
 * "uptime-millis event name" lines, oldest first and at most [MAX_CRUMBS] of them. Reports attach
 * them so a crash or ANR shows what the user did just before. The session starts once, when the
 * launch provider registers this object and calls [beginSession].
 */
object BreadCrumbUtils : ActivityLifecycleListener, AppForegroundListener {

    const val MAX_CRUMBS = 50

    /** Set once the session's listeners are registered, so they are registered only once. */
    @Volatile
    var sessionStarted = false

    private val crumbs = ArrayDeque<String>()

    /** Clears the crumbs of an earlier session and records the session's start. */
    fun beginSession() {
        synchronized(crumbs) { crumbs.clear() }
        add("session", "start")
    }

    /** The crumbs recorded so far, oldest first. */
    fun snapshot(): List<String> = synchronized(crumbs) { crumbs.toList() }

    fun add(event: String, name: String) {
        synchronized(crumbs) {
            if (crumbs.size >= MAX_CRUMBS) {
                crumbs.removeFirst()
            }
            crumbs.addLast("${SystemClock.uptimeMillis()} $event $name")
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) =
        add("created", activity.javaClass.simpleName)

    override fun onActivityStarted(activity: Activity) = add("started", activity.javaClass.simpleName)

    override fun onActivityResumed(activity: Activity) = add("resumed", activity.javaClass.simpleName)

    override fun onActivityPaused(activity: Activity) = add("paused", activity.javaClass.simpleName)

    override fun onActivityStopped(activity: Activity) = add("stopped", activity.javaClass.simpleName)

    override fun onActivityDestroyed(activity: Activity) = add("destroyed", activity.javaClass.simpleName)

    override fun onForeground(activityName: String) = add("foreground", activityName)

    override fun onBackground(activityName: String) = add("background", activityName)
}
