/*
 * Creates threads named prefix_id, e.g. prefix "dyn" and thread id 42 give "dyn_42", and applies
 * AndroidxFixer when it is enabled; any Throwable from that step is reported as non-fatal and the
 * thread is still returned.
 */
package com.ixbevo.dynamo.thread

import com.dalveren.app.apm.LuBanMgr
import com.dalveren.app.asm.fix.androidx.AndroidxFixer
import java.util.concurrent.ThreadFactory

class NamedThreadFactory(mName: String) : ThreadFactory {

    val threadNamePrefix: String = mName

    override fun newThread(runnable: Runnable): Thread {
        val thread = Thread(runnable)
        thread.name = "${threadNamePrefix}_${thread.id}"
        try {
            if (AndroidxFixer.isEnabled()) {
                AndroidxFixer.fix(thread)
            }
        } catch (e: Throwable) {
            LuBanMgr.getNonFatalTracker().reportException(e)
        }
        return thread
    }
}
