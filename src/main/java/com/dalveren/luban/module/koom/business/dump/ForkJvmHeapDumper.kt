package com.dalveren.luban.module.koom.business.dump

import android.os.Debug
import com.dalveren.luban.base.logger.LLog
import java.io.File

/**
 * Dumps the Java heap with the runtime's own hprof writer. The memory monitor's forked dump (a
 * child process writing the copy-on-write heap so the app does not freeze) needs its native
 * library; this build writes the dump from the process itself.
 */
class ForkJvmHeapDumper : HeapDumper() {

    override fun dump(path: String): Boolean {
        return try {
            Debug.dumpHprofData(path)
            File(path).exists()
        } catch (t: Throwable) {
            LLog.w(TAG, "dump failed: ${t.message}")
            false
        }
    }

    private companion object {
        const val TAG = "KOOM_ForkJvmHeapDumper"
    }
}
