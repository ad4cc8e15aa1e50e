package com.ixbevo.basesdk.util

/** Metric recording setup, run on the SDK's sub thread when the remote flag asks for it. */
object CybereyeInitTask : Runnable {
    override fun run() {
        MetricRecordUtil.init()
    }
}
