/*
 * Decides whether a heap dump may run and, if it may, runs one in the background and reports each
 * stage. dump() first calls meetDumpCondition, which checks the config switch, sampling and SDK
 * level, then per-version limits stored in MmkvHolder under DumpRecord keys. The dumping flag
 * allows one dump at a time. The work runs on the app scope's IO dispatcher. It creates the target
 * file under DumpFileManager's lock, records the count and time, hands the path to
 * ForkStripHeapDumper, and reports start, failure or success through KoomReporter.
 */
package com.dalveren.luban.module.koom.business.dump

import android.os.Build
import com.google.firebase.perf.config.SamplingRandom
import com.dalveren.luban.base.filecache.extension.createFile
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.koom.KoomReporter
import com.dalveren.luban.common.mmkv.MmkvHolder
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.device.DeviceInfoProvider
import com.dalveren.luban.common.utils.memory.MemoryInfo
import com.dalveren.luban.common.utils.thread.ThreadUtils
import com.dalveren.luban.module.koom.business.DumpFileManager
import com.dalveren.luban.module.koom.business.DumpRecord
import com.dalveren.luban.module.koom.business.celling.watcher.FdWatcher
import com.dalveren.luban.threads.AppCoroutineScopes
import com.dalveren.luban.threads.IoDispatchers
import java.io.File
import kotlinx.coroutines.launch

object DumpManager {
    /**
     * Set on the caller's thread before the coroutine starts and cleared only in the coroutine's
     * finally, so it stays true for the whole dump, including early returns and thrown errors.
     */
    @Volatile
    var dumping = false

    /**
     * request dump heap
     */
    fun dump(
        reportKey: String,
        dumpConfig: CcmsApmConfig.KoomMonitor.Dump
    ) {
        // Conditions are checked before the flag, so a refused call never touches dumping.
        val meetDumpCondition = meetDumpCondition(dumpConfig)
        if (!meetDumpCondition) {
            LLog.d(TAG, "not meet the dump condition, skip")
            return
        }

        if (dumping) {
            LLog.i(TAG, "dump task is running, skip")
            return
        }

        // Set before launching, so a call that arrives while the coroutine is still being
        // scheduled already sees a dump in progress.
        dumping = true

        // Both snapshots are taken on the calling thread before the switch to IO, so the success
        // report shows descriptors and threads as they were when the dump was triggered.
        val fdInfo = FdWatcher.fdInfo()
        val threadInfo = ThreadUtils.threadInfo()

        AppCoroutineScopes.appScope.launch(IoDispatchers.IO) {
            try {
                KoomReporter.onHeadDumpTriggered(reportKey)

                val hprofFile: File? = try {
                    // The lock is held only while the file is created and is released in finally
                    // even if creation throws; the dump itself runs without it.
                    DumpFileManager.dumpLock().lock()
                    DumpFileManager.dumpDir().createFile(
                        reportKey,
                        "hprof",
                        4
                    )
                } finally {
                    DumpFileManager.dumpLock().unlock()
                }

                // A null file is reported with ERROR_CODE_DUMP_FILE_NULL (-1) and the coroutine
                // returns; the outer finally still clears dumping.
                if (hprofFile == null) {
                    KoomReporter.onHeadDumpFailed(
                        reportKey,
                        ERROR_CODE_DUMP_FILE_NULL,
                        "dump failed, create temp hrpofFile failed"
                    )
                    return@launch
                }

                val startDumpTime = System.currentTimeMillis()
                // Count and last-dump time are stored before the dump runs, so a dump that then
                // fails or throws still counts toward dumpMaxCountPerVersion and the five-minute
                // interval in meetDumpCondition.
                DumpRecord.run {
                    MmkvHolder.put(dumpCountKey, dumpCount() + 1)
                    MmkvHolder.put(lastDumpTimeKey, System.currentTimeMillis())
                }

                val result: Boolean = ForkStripHeapDumper().dump(hprofFile.absolutePath)
                // Measured in milliseconds from before the record writes, so the cost includes
                // them as well as the dump.
                val dumpCost = System.currentTimeMillis() - startDumpTime
                if (!result) {
                    KoomReporter.onHeadDumpFailed(
                        reportKey,
                        ERROR_CODE_DUMP_FILE_NULL,
                        "dump failed, dump() return fail"
                    )
                    return@launch
                }

                // Sizes are divided by 1024 twice, so 52428800 bytes logs as 50.0.
                LLog.i(
                    TAG,
                    "dump hprof complete, costTime:$dumpCost" +
                        " fileName:${hprofFile.name}" +
                        " filePath:${hprofFile.absolutePath}" +
                        " origin fileSize:${hprofFile.length() / 1024f / 1024f}" +
                        " JVM max memory:${MemoryInfo.maxMemory() / 1024f / 1024f}" +
                        " JVM free memory:${Runtime.getRuntime().freeMemory() / 1024f / 1024f}" +
                        " JVM total memory:${Runtime.getRuntime().totalMemory() / 1024f / 1024f}"
                )

                KoomReporter.onHeadDumped(
                    reportKey,
                    hprofFile,
                    dumpCost,
                    fdInfo,
                    threadInfo
                )
            } catch (t: Throwable) {
                // Any Throwable from the steps above, including one from a KoomReporter callback,
                // is reported with ERROR_CODE_DUMP_FAILED (-2) and the throwable's message.
                KoomReporter.onHeadDumpFailed(
                    reportKey,
                    ERROR_CODE_DUMP_FAILED,
                    "dump error, ${t.message}"
                )
            } finally {
                dumping = false
            }
        }
    }

    /**
     * meet the dump condition
     */
    private fun meetDumpCondition(dumpConfig: CcmsApmConfig.KoomMonitor.Dump): Boolean {
        // Checks run in a fixed order and the first one that fails returns false.
        if (!dumpConfig.dumpOn) return false

        // sample control
        val sampleRate = dumpConfig.sampleRate
        // A sampleRate of 100 or more always passes and 0 or less never does. For example, 30
        // passes only when SamplingRandom.nextInt(100) returns below 30.
        val hackSample = sampleRate >= 100 || sampleRate > 0 && SamplingRandom.nextInt(100) < sampleRate
        if (!hackSample) {
            return false
        }

        // Devices above API level 30 are refused whatever the sampling result. After this, an
        // initialized AppContextHolder returns true at once and skips the period, count, interval
        // and disk checks below.
        if (Build.VERSION.SDK_INT > 30) return false

        // has initialized
        if (AppContextHolder.isInitialized) return true

        // dump period control check
        val curFirstLaunchTime = (MmkvHolder.get(DumpRecord.firstLaunchTimeKey, 0L) ?: 0L).let {
            // A stored 0 means no first-launch time yet: the current time is used and saved, so on
            // this first check the elapsed period is about zero.
            if (it == 0L) {
                val curFirstLaunchTime = System.currentTimeMillis()
                // Re-read before writing, so a nonzero value already stored is kept rather than
                // overwritten; the local time is still returned.
                if ((MmkvHolder.get(DumpRecord.firstLaunchTimeKey, 0L) ?: 0L) <= 0L) {
                    MmkvHolder.put(DumpRecord.firstLaunchTimeKey, curFirstLaunchTime)
                }
                curFirstLaunchTime
            } else it
        }
        LLog.i(CHECKER_TAG, "curVersionFirstLaunchTime: $curFirstLaunchTime")
        val curVersionStatisticsDuration = System.currentTimeMillis().minus(curFirstLaunchTime)
        val dumpPeriodPerVersion = dumpConfig.dumpPeriodPerVersion
        // Compared in milliseconds and strictly greater: with a period of 1000, an elapsed 1000
        // passes and 1500 is refused.
        if (curVersionStatisticsDuration > dumpPeriodPerVersion) {
            LLog.w(CHECKER_TAG, "exceed current version dump period!")
            return false
        }

        // dump count control check
        val dumpMaxCountPerVersion = dumpConfig.dumpMaxCountPerVersion
        val mmkvDumpCount = DumpRecord.dumpCount()
        LLog.i(CHECKER_TAG, "current dump count:$mmkvDumpCount")
        // Strictly greater: with a maximum of 3, a stored count of 3 still passes, and the dump
        // that follows raises it to 4, which is refused next time.
        if (mmkvDumpCount > dumpMaxCountPerVersion) {
            LLog.w(CHECKER_TAG, "exceed current version dump count!")
            return false
        }

        // dump time interval check
        val lastDumpTime = MmkvHolder.get(DumpRecord.lastDumpTimeKey, 0L) ?: 0L
        var timeIntervalControl = true
        LLog.i(CHECKER_TAG, "lastDumpTime: $lastDumpTime")
        // A stored 0 means no dump was recorded, so the interval check passes.
        if (lastDumpTime != 0L) {
            val interval = System.currentTimeMillis().minus(lastDumpTime)
            LLog.i(CHECKER_TAG, "interval:$interval")
            // 5 * 60 * 1000 = 300000 ms, so a last dump 200000 ms ago is refused and one 300000 ms
            // ago passes.
            timeIntervalControl = interval >= 5 * 60 * 1000
        }
        if (!timeIntervalControl) {
            LLog.w(CHECKER_TAG, "The time interval since the last dump is too short")
            return false
        }

        // disk free size check
        val freeTmpDiskSize = DeviceInfoProvider.freeDiskSize()
        // A freeDiskSize() result of 1024 or less refuses the dump.
        if (freeTmpDiskSize <= 1 * 1024) {
            LLog.w(CHECKER_TAG, "not enough disk space!")
            return false
        }

        return true
    }

    private const val TAG = "KOOM_DumpManager"
    private const val CHECKER_TAG = "KOOM_DumpChecker"

    private const val ERROR_CODE_DUMP_FILE_NULL = -1
    private const val ERROR_CODE_DUMP_FAILED = -2
}
