package com.ixtefen.reactpush.v4.load

import java.util.concurrent.CountDownLatch

/** Counts [latch] down each time it is invoked, to wake a thread waiting for bundles to load. */
class CountDownCallback(private val latch: CountDownLatch) : () -> Unit {
    override fun invoke() {
        latch.countDown()
    }
}
