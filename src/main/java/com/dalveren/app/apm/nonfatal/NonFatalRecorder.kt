/*
 * Records a non-fatal exception by sending it to three sinks: ExceptionTracker, the non-fatal
 * module and SpLoggerHelper. Every public report method ends in reportInternal. It drops null
 * exceptions and wraps each sink in runCatching, so an exception in one sink does not stop the
 * ones after it. Extras are trimmed by filterExtras just before they reach the module. Both
 * modules are resolved when the instance is built, using the SpearLoader-then-factory lookup. In
 * debug builds, construction throws when a factory yields no module.
 */
package com.dalveren.app.apm.nonfatal

import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper
import com.dalveren.app.util.ExceptionTracker
import com.dalveren.luban.api.javacrash.JavaCrashModuleApi
import com.dalveren.luban.api.nonfatal.NonFatalModuleApi
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.context.AppContextHolder

class NonFatalRecorder(
    private val nonFatalModuleApi: NonFatalModuleApi? = run {
        // Look up the module from Spear, falling back to its registered factory
        var api: NonFatalModuleApi? = try {
            SpearLoader.load(NonFatalModuleApi::class.java)
        } catch (e: Throwable) {
            null
        }
        if (api == null) {
            api = if (AppContextHolder.isDebug) {
                SpearRegistry.factories[NonFatalModuleApi::class.java]?.invoke() as? NonFatalModuleApi
                    ?: throw RuntimeException("get ${NonFatalModuleApi::class.java.simpleName} before init, please check your init logic, and ensure deploy by reflect in SpearCollector")
            } else {
                try {
                    SpearRegistry.factories[NonFatalModuleApi::class.java]?.invoke() as? NonFatalModuleApi
                } catch (e: Throwable) {
                    null
                }
            }
        }
        api
    },
    private val javaCrashModuleApi: JavaCrashModuleApi? = run {
        var api: JavaCrashModuleApi? = try {
            SpearLoader.load(JavaCrashModuleApi::class.java)
        } catch (e: Throwable) {
            null
        }
        if (api == null) {
            api = if (AppContextHolder.isDebug) {
                SpearRegistry.factories[JavaCrashModuleApi::class.java]?.invoke() as? JavaCrashModuleApi
                    ?: throw RuntimeException("get ${JavaCrashModuleApi::class.java.simpleName} before init, please check your init logic, and ensure deploy by reflect in SpearCollector")
            } else {
                try {
                    SpearRegistry.factories[JavaCrashModuleApi::class.java]?.invoke() as? JavaCrashModuleApi
                } catch (e: Throwable) {
                    null
                }
            }
        }
        api
    },
) {

    // Keeps only pairs whose key and value are both at most MAX_EXTRA_LENGTH characters. It stops
    // once MAX_EXTRA_COUNT pairs have been kept. Skipped pairs do not count toward the cap. For
    // example, 35 short pairs give 30, with one warning logged at the 31st. A pair with a
    // 3000-character value is logged and skipped, and the next pair can still take its place.
    // Which pairs survive depends on the iteration order of the input map.
    fun filterExtras(extra: Map<String, String>): Map<String, String> {
        var count = 0
        val filteredExtra = hashMapOf<String, String>()
        for ((k, v) in extra) {
            if (count >= MAX_EXTRA_COUNT) {
                LLog.w(TAG, "filter: the size of extra is too large, ignore it")
                break
            }
            if (k.length > MAX_EXTRA_LENGTH || v.length > MAX_EXTRA_LENGTH) {
                LLog.w(TAG, "filter: $k=$v is too large, ignore it. ")
                continue
            }
            filteredExtra[k] = v
            count++
        }
        return filteredExtra
    }

    fun reportCriticalIssue(
        exception: Throwable?,
        criticalNonFatalIssueId: String,
        extra: Map<String, String>,
    ) {
        // Only an empty id is rejected; a blank id such as spaces passes. The throw happens before
        // any sink is called.
        if (criticalNonFatalIssueId.isEmpty()) {
            throw IllegalArgumentException("criticalNonFatalIssueId can not be empty!")
        }
        reportInternal(
            exception,
            NonFatalModuleApi.ReportType.CRITICAL,
            extra,
            null,
            criticalNonFatalIssueId,
        )
    }

    fun reportException(exception: Throwable?) {
        // Default type, no extras, no description and no issue id.
        reportInternal(exception, NonFatalModuleApi.ReportType.DEFAULT, emptyMap(), null, null)
    }

    fun reportExceptionWithMessage(exception: Throwable?, message: String?) {
        reportInternal(exception, NonFatalModuleApi.ReportType.DEFAULT, emptyMap(), message, null)
    }

    fun reportInternal(
        exception: Throwable?,
        type: NonFatalModuleApi.ReportType,
        extra: Map<String, String>,
        description: String?,
        criticalNonFatalIssueId: String?,
    ) {
        // A null exception is logged and returned early, so none of the three sinks sees it.
        if (exception == null) {
            LLog.e(TAG, "reportException: exception is null")
            return
        }

        runCatching {
            // A null description and an empty one are both passed as null.
            if (description?.isNotEmpty() == true) {
                ExceptionTracker.report(exception, description)
            } else {
                ExceptionTracker.report(exception, null)
            }
        }

        runCatching {
            // Skipped when the module could not be resolved. Filtering here gives every caller the
            // same extras limits.
            nonFatalModuleApi?.report(exception, type, filterExtras(extra), criticalNonFatalIssueId)
        }

        runCatching {
            SpLoggerHelper.logException(exception)
        }
    }

    private companion object {
        const val TAG = "NonFatalRecorder"
        const val MAX_EXTRA_COUNT = 30
        const val MAX_EXTRA_LENGTH = 2048
    }
}
