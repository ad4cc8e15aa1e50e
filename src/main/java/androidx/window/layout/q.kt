/*
 * Keeps a list of activity and callback wrappers and forwards each layout reported by the e
 * instance a to every wrapper for that activity, on that wrapper's executor. Method b registers
 * and method a unregisters, both under one lock held in the companion and shared by all instances.
 * The first wrapper for an activity triggers a.b(activity), and removing its last wrapper triggers
 * a.c(activity). A later wrapper for an already known activity gets the last stored layout
 * replayed. With a null a, method b reports an empty layout at once and method a does nothing.
 */
package androidx.window.layout

import android.annotation.SuppressLint
import android.app.Activity
import androidx.core.util.Consumer
import com.dalveren.app.asm.anr.threadpool.ExecutorProxy
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class q internal constructor(
    private var a: e?
) : s {

    /**
     * Copy-on-write, so the listener in b_2 can walk it without the lock while method b adds
     * wrappers and method a removes them.
     */
    val b = CopyOnWriteArrayList<c>()

    init {
        a?.a(b_2())
    }

    override fun b(activity: Activity, callback: Consumer<WindowLayoutInfo>) {
        e.withLock {
            val extension = a
            if (extension != null) {
                val activityRegistered = b.any { it.a == activity }
                val wrapper = c(activity, callback)
                b.add(wrapper)

                if (activityRegistered) {
                    // Replay the last layout already known for this activity.
                    val lastLayoutInfo = b.firstOrNull { activity == it.a }?.d
                    if (lastLayoutInfo != null) {
                        wrapper.d = lastLayoutInfo
                        ExecutorProxy.execute(
                                wrapper.b,
                                r(wrapper, lastLayoutInfo, 0)
                            )
                    }
                } else {
                    extension.b(activity)
                }
            } else {
                // Without an extension an empty layout is reported right away.
                val newLayoutInfo = WindowLayoutInfo(emptyList())
                callback.accept(newLayoutInfo)
            }
        }
    }

    override fun a(callback: Consumer<WindowLayoutInfo>) {
        e.withLock {
            if (a != null) {
                // Wrappers are matched by callback identity, so every registration of this
                // callback is removed, across all activities.
                val callbackWrappersCopy = b.filter { it.c === callback }
                b.removeAll(callbackWrappersCopy)
                for (callbackWrapper in callbackWrappersCopy) {
                    val activity: Activity = callbackWrapper.a
                    if (!b.any { it.a == activity }) {
                        a?.c(activity)
                    }
                }
            }
        }
    }

    inner class b_2 : e.a_2 {

        @SuppressLint("SyntheticAccessor")
        override fun a(activity: Activity, newLayout: WindowLayoutInfo) {
            // Iteration runs over a snapshot, so a wrapper added during the loop misses this
            // layout and relies on the replay in method b.
            for (callbackWrapper in b) {
                if (callbackWrapper.a == activity) {
                    callbackWrapper.d = newLayout
                    ExecutorProxy.execute(
                            callbackWrapper.b,
                            r(callbackWrapper, newLayout, 0)
                        )
                }
            }
        }
    }

    class c(val a: Activity, val c: Consumer<WindowLayoutInfo>) {

        var d: WindowLayoutInfo? = null
        val b: Executor = v.b
    }

    companion object a_2 {

        private val e = ReentrantLock()

        @Volatile
        var d: q? = null
    }
}
