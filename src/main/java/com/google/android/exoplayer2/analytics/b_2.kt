package com.google.android.exoplayer2.analytics

/**
 * Listener for the player's analytics events. Every callback does nothing unless the listener
 * overrides it.
 */
interface b_2 {
    fun e0() {}
    fun t() {}
    fun u0() {}
    fun v0() {}
    fun z0() {}
    fun J() {}
    fun J0() {}
    fun L0() {}
    fun W() {}
    fun E0() {}
}
