package com.google.android.datatransport.runtime.scheduling.persistence

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.internal.e
import com.renreren.login.ui.activity.CallbackHandler

/**
 * Activation step of remote config, run once both cache reads are done: the fetched values become
 * the activated ones only when they were fetched after the activated ones; the put then goes on to
 * CallbackHandler, which clears the fetched cache. The task's result says whether values changed.
 */
class RemoteConfigActivation(
    private val remoteConfig: com.google.firebase.remoteconfig.a_2,
    private val fetchedTask: Task<e>,
    private val activatedTask: Task<e>
) : Continuation<List<Task<*>>, Task<Any?>> {

    override fun then(task: Task<List<Task<*>>>): Task<Any?> {
        if (!fetchedTask.isSuccessful || fetchedTask.result == null) {
            return Tasks.forResult(false)
        }
        val fetched = fetchedTask.result
        if (activatedTask.isSuccessful) {
            val activated = activatedTask.result
            if (activated != null && !fetched.c.after(activated.c)) {
                return Tasks.forResult(false)
            }
        }
        @Suppress("UNCHECKED_CAST")
        return remoteConfig.d.put(fetched)
            .continueWith(remoteConfig.b, CallbackHandler(remoteConfig, 0) as Continuation<e, Any>) as Task<Any?>
    }
}
