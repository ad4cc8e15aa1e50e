package com.google.android.exoplayer2.analytics

import com.google.android.gms.tasks.OnSuccessListener
import com.dalveren.core.df.googleimpl.GoogleSplitTask
import com.dalveren.core.dynamicdelivery.globalsplitinstall.tasks.SplitTaskSuccessListener

/**
 * Forwards a Play task's result, converted, to a global split listener. (The player listener event
 * was a copy of code the served ExoPlayer holds, and the log adapter hook named a log manager and
 * callback that stand nowhere; no file of the program uses either, so both are dropped.)
 */
class SplitResultForwarder(
    val target: Any?,
    val argument: Any?,
    val mode: Int
) : OnSuccessListener<Any?>
{
    /**
     * The raw result is converted by the task's converter before it is forwarded.
     */
    override fun onSuccess(result: Any?) {
        (target as SplitTaskSuccessListener).onSuccess(
            (argument as GoogleSplitTask<Any?, Any?>)
                .converter
                .map(result) ?: Unit
        )
    }

}
