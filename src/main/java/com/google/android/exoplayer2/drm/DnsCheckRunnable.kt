package com.google.android.exoplayer2.drm

import com.dalveren.app.network.diagnosis.TcpDiagnosis

/**
 * One Runnable for posted tasks; taskType picks the branch and fixes what target must be, and a
 * mismatch throws ClassCastException.
 */
class DnsCheckRunnable(private val target: Any?, private val taskType: Int) : Runnable {
    override fun run() {
        when (taskType) {
            // the DNS check of a network diagnosis, on its own thread
            1 -> (target as TcpDiagnosis).checkDns()
            else -> throw IllegalArgumentException("unknown task type $taskType")
        }
    }
}
