package com.dalveren.luban.module.launch2.launchtype

import android.os.Handler
import android.os.Message
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Finds what started the process: an activity, or a provider, service or broadcast before any
 * activity. Providers [record] their calls; the [hook] on the main thread's message handler sees
 * the service, receiver and activity messages. The first component seen sets [launchType];
 * [updateLaunchType] makes it an activity launch when nothing else came first.
 */
object LaunchTypeTracer {
    const val TYPE_UNKNOWN = 0
    const val TYPE_ACTIVITY = 1
    const val TYPE_PROVIDER = 2
    const val TYPE_SERVICE = 3
    const val TYPE_RECEIVER = 4

    // ActivityThread.H message codes
    private const val MSG_RECEIVER = 113
    private const val MSG_CREATE_SERVICE = 114
    private const val MSG_LAUNCH_ACTIVITY = 100
    private const val MSG_EXECUTE_TRANSACTION = 159

    @JvmField
    val started = AtomicBoolean(false)

    @Volatile
    @JvmField
    var enabled = true

    /** Whether the hook goes through the message pre-fetch path. */
    @Volatile
    @JvmField
    var mhHookEnabled = false

    /** Set once the launch id of this run is settled; later component calls are not recorded. */
    @Volatile
    @JvmField
    var memoryCacheLaunchIdUpdateDone = false

    @Volatile
    @JvmStatic
    var launchType: Int = TYPE_UNKNOWN
        private set

    /** The component calls recorded before the launch type was settled, e.g. "SomeProvider#query". */
    @JvmField
    val records: MutableList<String> = CopyOnWriteArrayList()

    /** Watches the main thread's messages; never consumes one. */
    @JvmField
    val hookCallback = Handler.Callback { msg ->
        observe(msg)
        false
    }

    @JvmStatic
    fun observe(msg: Message) {
        when (msg.what) {
            MSG_RECEIVER -> settle(TYPE_RECEIVER)
            MSG_CREATE_SERVICE -> settle(TYPE_SERVICE)
            MSG_LAUNCH_ACTIVITY, MSG_EXECUTE_TRANSACTION -> settle(TYPE_ACTIVITY)
        }
    }

    /** A provider call named by [tag]. */
    @JvmStatic
    fun record(tag: String) {
        if (memoryCacheLaunchIdUpdateDone) return
        records.add(tag)
        settle(TYPE_PROVIDER)
    }

    /** Called when the first activity was created: an unsettled launch is an activity launch. */
    @JvmStatic
    fun updateLaunchType() {
        settle(TYPE_ACTIVITY)
    }

    @Synchronized
    private fun settle(type: Int) {
        if (launchType == TYPE_UNKNOWN) launchType = type
    }

    /** Whether the main thread's handler can be reached (it is a hidden framework field). */
    @JvmStatic
    fun isAvailable(): Boolean = try {
        mainHandler() != null
    } catch (t: Throwable) {
        false
    }

    /**
     * Puts [callback] in front of the main thread handler's own callback; the handler's callback
     * still runs after it.
     */
    @JvmStatic
    fun hook(callback: Handler.Callback) {
        val handler = mainHandler() ?: return
        val field = Handler::class.java.getDeclaredField("mCallback")
        field.isAccessible = true
        val previous = field.get(handler) as Handler.Callback?
        field.set(handler, Handler.Callback { msg -> callback.handleMessage(msg) || previous?.handleMessage(msg) == true })
    }

    private fun mainHandler(): Handler? {
        val activityThread = Class.forName("android.app.ActivityThread")
        val current = activityThread.getDeclaredMethod("currentActivityThread").invoke(null) ?: return null
        val field = activityThread.getDeclaredField("mH")
        field.isAccessible = true
        return field.get(current) as Handler?
    }
}
