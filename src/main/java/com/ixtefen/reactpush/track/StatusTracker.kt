package com.ixtefen.reactpush.track

import com.ixtefen.reactpush.util.SyncStatus

/** Hears each step of a bundle sync: the step's message and whether it is running, done or failed. */
fun interface StatusTracker {
    fun onStatusChanged(message: String, status: SyncStatus)
}
