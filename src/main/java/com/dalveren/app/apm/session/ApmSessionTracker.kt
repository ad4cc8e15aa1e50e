package com.dalveren.app.apm.session

import com.dalveren.luban.common.utils.context.AppContextHolder

/**
 * The monitor's session of the main process, as the monitor keeps it in the "apm_sg" preferences.
 */
class ApmSessionTracker {
    /** The current session id, or "" before the monitor has stored one (or without a context). */
    val sessionId: String
        get() = AppContextHolder.context
            ?.getSharedPreferences("apm_sg", 0)
            ?.getString("main_process_session_id", "")
            ?: ""
}
