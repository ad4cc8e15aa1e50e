package com.dalveren.react.sdk.activity.lifecycle

/**
 * The listeners of one step of a React activity's lifecycle, told together, in the order given,
 * when the step is posted (perf.transport.a_2 kind 5).
 */
class ActivityLifecycleListener(private val listeners: List<Runnable>) {

    fun notifyListeners() {
        for (listener in listeners) {
            listener.run()
        }
    }
}
