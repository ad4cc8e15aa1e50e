package com.dalveren.luban.trackerinternal.base.utils

/** Receives the errors of the monitor's event tracker. */
interface ErrorCallback {
    fun onError(t: Throwable)
}
