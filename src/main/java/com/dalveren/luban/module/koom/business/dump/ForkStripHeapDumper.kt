/*
 * Writes a heap dump by first marking the target path with StripHprofHeapDumper and then dumping
 * to it with ForkJvmHeapDumper, returning that dumper's result.
 */
package com.dalveren.luban.module.koom.business.dump

import com.dalveren.luban.base.logger.LLog

class ForkStripHeapDumper : HeapDumper() {
    override val isStrip: Boolean = true

    override fun dump(path: String): Boolean {
        LLog.i(TAG, "start dump : $path")
        return try {
            // mark the target file for stripping before the forked dump writes it
            StripHprofHeapDumper().hprofName(path)
            ForkJvmHeapDumper().dump(path)
        } catch (t: Throwable) {
            LLog.w(TAG, "dump failed, msg: ${t.message}")
            false
        }
    }

    companion object {
        private const val TAG = "KOOM_ForkStripHeapDumper"
    }
}
