package com.google.android.exoplayer2

/**
 * The job that MultiTaskRunnable runs for taskId 0: e does it.
 */
interface h2 {
    fun e()
}
