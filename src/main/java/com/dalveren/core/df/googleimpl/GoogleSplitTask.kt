package com.dalveren.core.df.googleimpl

import com.dalveren.core.dynamicdelivery.globalsplitinstall.SplitInstallException
import com.dalveren.core.dynamicdelivery.globalsplitinstall.tasks.SplitTaskFailureListener
import com.dalveren.core.dynamicdelivery.globalsplitinstall.tasks.SplitTaskSuccessListener
import com.dalveren.core.dynamicdelivery.globalsplitinstall.tasks.SplitTask
import com.google.android.play.core.tasks.Task

/**
 * A Play task seen as a global split task: results go through [converter], and a failure from the
 * Play store arrives as the global SplitInstallException with the store's error code.
 */
class GoogleSplitTask<TGoogle, TResult>(
    private val task: Task<TGoogle>,
    val converter: ResultConverter<TGoogle, TResult>,
) : SplitTask<TResult> {

    override fun addOnSuccessListener(listener: SplitTaskSuccessListener): SplitTask<TResult> {
        // A task without a result (Void) hands the listener Unit in place of null.
        task.addOnSuccessListener { result -> listener.onSuccess(converter.map(result) ?: Unit) }
        return this
    }

    override fun addOnFailureListener(listener: SplitTaskFailureListener): SplitTask<TResult> {
        task.addOnFailureListener { e -> listener.onFailure(toGlobal(e)) }
        return this
    }

    companion object {
        @JvmStatic
        fun toGlobal(e: Exception): Exception =
            if (e is com.google.android.play.core.splitinstall.SplitInstallException) {
                SplitInstallException(e.errorCode, e.message)
            } else {
                e
            }
    }
}
