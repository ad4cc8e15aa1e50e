package com.ixtefen.reactpush.v0

/** Carries out a bundle task on the thread that the task is posted to (see [TaskRunner], kind 0). */
fun interface BundleTaskHandler {
    fun handle(task: BundleTask)
}
