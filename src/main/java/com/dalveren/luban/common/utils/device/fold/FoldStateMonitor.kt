package com.dalveren.luban.common.utils.device.fold

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import com.dalveren.luban.base.logger.LLog
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.launch

/**
 * Follows the posture of a foldable: while an activity is started its window layout is watched,
 * and each change of [state] is told to the [observers] with the posture it left.
 */
object FoldStateMonitor {
    const val EVENT_STATE_CHANGED = 1

    @Volatile
    var state: FoldState = FoldState.UNKNOWN
        private set

    val observers: MutableList<FoldStateListener> = CopyOnWriteArrayList()

    val lifecycleCallback = object : com.dalveren.luban.common.lifecircle.ActivityLifecycleListener {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            val owner = activity as? LifecycleOwner ?: return
            owner.lifecycleScope.launch {
                try {
                    owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        WindowInfoTracker.getOrCreate(activity).windowLayoutInfo(activity)
                            .collect { update(stateOf(it), activity.javaClass.name) }
                    }
                } catch (t: Throwable) {
                    LLog.error("FoldStateMonitor", t)
                }
            }
        }

        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    fun stateOf(info: WindowLayoutInfo): FoldState {
        val feature = info.displayFeatures.filterIsInstance<FoldingFeature>().firstOrNull()
            ?: return FoldState.UNKNOWN
        return if (feature.state == FoldingFeature.State.HALF_OPENED) FoldState.HALF_OPENED else FoldState.FLAT
    }

    fun update(newState: FoldState, page: String?) {
        val previous = state
        if (previous == newState) return
        state = newState
        val details = mapOf("state" to newState.name, "page" to page)
        for (observer in observers) {
            observer.onFoldChanged(previous, EVENT_STATE_CHANGED, details)
        }
    }
}
