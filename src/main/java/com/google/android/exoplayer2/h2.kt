package com.google.android.exoplayer2

/**
 * The job that i2 runs for taskId 0: e does it.
 */
interface h2 {
    fun e()
}
