/*
 * Turns a non-fatal error into a cached JSON report away from the calling thread and hands it to a
 * caller-supplied upload function. The method returns at once, and the work runs on the app
 * scope's IO dispatcher. There, BreadCrumbTracker builds the portal info, which is turned into
 * JSON and written to a new cache file under the optional lock, and reportData is called with that
 * file. Any failure along the way is logged and not rethrown.
 */
package com.dalveren.luban.common.utils.portal

import android.text.TextUtils
import com.dalveren.luban.base.filecache.extension.createCacheFile
import com.dalveren.luban.base.filecache.extension.writeBuffered
import com.dalveren.luban.base.filecache.service.FileCacheService
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.constant.EventType
import com.dalveren.luban.common.reporter.ReporterType
import com.dalveren.luban.common.utils.gson.SafeGson
import com.dalveren.luban.threads.AppCoroutineScopes
import com.dalveren.luban.threads.IoDispatchers
import java.io.File
import java.util.concurrent.locks.Lock
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object PortalReportUtils {

  fun reportNonFatalData(
    throwable: Throwable,
    eventType: EventType,
    mutex: Lock?,
    fileCacheService: FileCacheService?,
    reportData: (File?, String, String?) -> Job,
    customTags: Map<String, String>? = null,
    customTag: String? = null,
    allStackTrace: Boolean = false,
    dumpTags: Map<Thread, Array<StackTraceElement>>? = null,
    thread: Thread? = null,
    checkLockStatus: Boolean = true,
  ) {
    // Captured before launching, because inside the coroutine currentThread would be an IO worker
    // rather than the thread that hit the error.
    val finalThread = thread ?: Thread.currentThread()
    AppCoroutineScopes.appScope.launch(
        context = IoDispatchers.io) {
          try {
            val portalInfo =
                BreadCrumbTracker.buildPortalInfo(
                    throwable,
                    eventType,
                    customTags,
                    customTag,
                    allStackTrace,
                    dumpTags,
                    finalThread,
                    checkLockStatus)
            val jsonStr = SafeGson.toJsonSafe(portalInfo)
            LLog.debug(
                tag = "PortalReportUtils",
                message = jsonStr,
                content = "collect non fatal error")
            // Empty JSON ends the job before the lock is taken, and reportData is not called.
            if (TextUtils.isEmpty(jsonStr)) return@launch
            try {
              // The lock covers file creation, the write and the reportData call together. The
              // unlock in finally runs even when writing throws, and the lock is released once
              // reportData has returned its Job.
              mutex?.lock()
              // Without a file cache service the file is null, yet reportData still runs with a
              // null file. Cache files get a json suffix and expire after five days.
              val cacheFile: File? =
                  fileCacheService?.let {
                    it.createCacheFile(prefix = null, suffix = "json", expireDays = 5)
                  }
              cacheFile?.writeBuffered { writer -> writer.append(jsonStr) }
              // The report type is ReporterType.DEFAULT and the id is the fixed string "NoId".
              reportData(cacheFile, ReporterType.DEFAULT.value, "NoId")
            } finally {
              mutex?.unlock()
            }
          } catch (t: Throwable) {
            LLog.error(
                tag = "PortalReportUtils", throwable = t, content = "report error ")
          }
        }
  }
}
