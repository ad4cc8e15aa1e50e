package com.ixtefen.reactpush.v0

/** One piece of bundle work, run by the [BundleTaskHandler] it is handed to. */
fun interface BundleTask {
    fun run()
}
