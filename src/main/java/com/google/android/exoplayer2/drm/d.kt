package com.google.android.exoplayer2.drm

import com.dalveren.app.network.diagnosis.DiagnosisTask2

/**
 * One Runnable for posted tasks; taskType picks the branch and fixes what target must be, and a
 * mismatch throws ClassCastException.
 */
class d(private val target: Any?, private val taskType: Int) : Runnable {
    override fun run() {
        when (taskType) {
            // the DNS check of a network diagnosis, on its own thread
            1 -> (target as DiagnosisTask2).checkDns()
            else -> throw IllegalArgumentException("unknown task type $taskType")
        }
    }
}
