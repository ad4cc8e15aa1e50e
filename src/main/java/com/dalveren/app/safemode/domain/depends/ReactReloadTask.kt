package com.dalveren.app.safemode.domain.depends

import com.dalveren.app.e2ereporting.FlowTracker

/** Runs once React has come up again after a safe-mode reload; it records that in the flow log. */
class ReactReloadTask : Runnable {
    override fun run() {
        FlowTracker.recordFlowEvent("safemode", "safemode_react_reloaded", null)
    }
}
