package com.dalveren.demoluban.portal.oom.oommaker

import com.dalveren.app.apm.LuBanMgr
import com.dalveren.app.asm.fix.androidx.AndroidxFixer
import com.dalveren.demoluban.portal.oom.OomTestBase

/** The thread-count out-of-memory case: keeps starting threads until none can be made. */
class OomConstants : OomTestBase() {
    companion object {
        /**
         * Starts a worker of the portal's memory cases, fixed up by AndroidxFixer first like the
         * portal's other workers (a failure there is reported as a non-fatal and the thread still
         * starts).
         */
        @JvmStatic
        fun runThread(thread: Thread) {
            try {
                if (AndroidxFixer.isEnabled()) {
                    AndroidxFixer.fix(thread)
                }
            } catch (t: Throwable) {
                LuBanMgr.getNonFatalTracker().reportException(t)
            }
            thread.start()
        }
    }
}
