/*
 * Records non-fatal exceptions. Each public report call funnels into reportExceptionInner, which
 * drops a null throwable and then runs three steps in order: it notifies the app hook on
 * LuBanSDK.config, hands the throwable and a size-limited copy of the extras to the module from
 * api(), and passes the throwable to the configured log provider. Each step sits in its own try
 * block, so a failure in one never stops the next and never reaches the caller. Critical reports
 * need a non-empty issue id, which is checked before anything is sent. Protected exceptions skip
 * this path and go straight to the Java crash module.
 */
package com.dalveren.luban.api

import androidx.annotation.Keep
import androidx.appcompat.f
import com.dalveren.luban.LuBanSDK
import com.dalveren.luban.api.javacrash.JavaCrashModuleApi
import com.dalveren.luban.api.nonfatal.NoOpNonFatalModuleApi
import com.dalveren.luban.api.nonfatal.NonFatalModuleApi
import com.dalveren.luban.api.nonfatal.NonFatalModuleApi.ReportType
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.lazy.LazyUtils

@Keep
class NonFatalRecorderApi : BaseModuleApi<NonFatalModuleApi>() {

    companion object {
        private const val TAG = "NonFatalRecorder"
        /**
         * Upper bound on how many extra entries filter keeps; an entry dropped for its length does
         * not count toward it.
         */
        private const val MAX_EXTRA_SIZE = 30
        /**
         * Longest key or value, in chars, that filter accepts; a pair where either side is longer
         * is dropped.
         */
        private const val MAX_CHAR_SIZE = 2048

        // Swallows the stack trace instead of printing it
        private fun Throwable.printStackTraceShield() {}
    }

    /**
     * Resolved with the same loader-then-factory lookup as api(), but with no no-op fallback. In
     * release builds it is null when nothing is found, and in debug builds the throw surfaces
     * wherever the property is read.
     */
    private val javaCrashApi: JavaCrashModuleApi? by LazyUtils.lazy {
        // Loaded module first, then the registered factory; debug builds fail fast when neither exists
        var found: Any? = null
        try {
            found = SpearLoader.load(JavaCrashModuleApi::class.java)
        } catch (t: Throwable) {
        }
        if (found == null) {
            if (AppContextHolder.isDebug) {
                found = SpearRegistry.factories[JavaCrashModuleApi::class.java]?.invoke() as? JavaCrashModuleApi
                if (found == null) {
                    throw RuntimeException(
                        f.b(
                            JavaCrashModuleApi::class.java,
                            StringBuilder("get "),
                            " before init, please check your init logic, and ensure deploy by reflect in SpearCollector"
                        )
                    )
                }
            } else {
                var created: JavaCrashModuleApi? = null
                try {
                    created = SpearRegistry.factories[JavaCrashModuleApi::class.java]?.invoke() as? JavaCrashModuleApi
                } catch (t: Throwable) {
                }
                found = created
            }
        }
        found as JavaCrashModuleApi?
    }

    @Keep
    fun reportException(e: Throwable?) {
        reportExceptionInner(e, ReportType.DEFAULT, emptyMap(), null, null)
    }

    @Keep
    fun reportException(e: Throwable?, customErrorMessage: String?) {
        reportExceptionInner(e, ReportType.DEFAULT, emptyMap(), customErrorMessage, null)
    }

    fun reportProtectedException(e: Throwable?) {
        // A null throwable is logged and ignored, so nothing reaches the crash module.
        e ?: run {
            LLog.w(TAG, "reportProtectedException: exception is null")
            return
        }
        // Only Exception is caught here, so the debug-build RuntimeException from resolving
        // javaCrashApi is swallowed, while an Error would still propagate.
        try {
            javaCrashApi?.reportProtectedException(e)
        } catch (ex: Exception) {
            // ignore
        }
    }

    @Keep
    fun reportCriticalException(
        e: Throwable?,
        criticalNonFatalIssueId: String,
        extra: Map<String, String> = emptyMap()
    ) {
        // Checked before reportExceptionInner runs, so an empty id throws to the caller and
        // nothing is reported or logged.
        if (criticalNonFatalIssueId.isEmpty()) {
            throw IllegalArgumentException("criticalNonFatalIssueId can not be empty!")
        }
        reportExceptionInner(
            e,
            reportType = ReportType.CRITICAL,
            extra = extra,
            customErrorMessage = null,
            criticalNonFatalIssueId = criticalNonFatalIssueId
        )
    }

    @Keep
    fun reportCriticalException(
        e: Throwable?,
        criticalNonFatalIssueId: String,
        extra: Map<String, String> = emptyMap(),
        customErrorMessage: String? = null
    ) {
        // Same guard as the overload above; this overload also forwards customErrorMessage to the
        // app hook.
        if (criticalNonFatalIssueId.isEmpty()) {
            throw IllegalArgumentException("criticalNonFatalIssueId can not be empty!")
        }
        reportExceptionInner(
            e,
            reportType = ReportType.CRITICAL,
            extra = extra,
            customErrorMessage = customErrorMessage,
            criticalNonFatalIssueId = criticalNonFatalIssueId
        )
    }

    private fun reportExceptionInner(
        e: Throwable?,
        reportType: ReportType = ReportType.DEFAULT,
        extra: Map<String, String> = emptyMap(),
        customErrorMessage: String? = null,
        criticalNonFatalIssueId: String?
    ) {
        // A null throwable stops here with a warning, and none of the three steps below run.
        e ?: run {
            LLog.w(TAG, "reportException: exception is null")
            return
        }
        try {
            // customErrorMessage reaches only this app hook; the module report below never
            // receives it.
            LuBanSDK.config?.appInfoProviderExtra?.onReportNonFatalException(e, customErrorMessage)
        } catch (ex: Throwable) {
            ex.printStackTraceShield()
        }
        try {
            // api() and filter both run inside this try, so their debug-build throws (missing
            // module, oversized extras) are caught here and the log step still runs.
            api().report(e, reportType, filter(extra), criticalNonFatalIssueId)
        } catch (ex: Throwable) {
        }
        try {
            LuBanSDK.config?.aptLogProvider?.logNonFatal(e)
        } catch (ex: Throwable) {
            // ignore
        }
    }

    /**
     * Looks the module up on every call and keeps nothing. In release builds an unresolved module
     * yields a NoOpNonFatalModuleApi, so callers always get an object to call.
     */
    internal override fun api(): NonFatalModuleApi {
        // Loaded module first, then the registered factory; debug builds fail fast when neither exists
        var found: Any? = null
        try {
            found = SpearLoader.load(NonFatalModuleApi::class.java)
        } catch (t: Throwable) {
        }
        if (found == null) {
            if (AppContextHolder.isDebug) {
                found = SpearRegistry.factories[NonFatalModuleApi::class.java]?.invoke() as? NonFatalModuleApi
                if (found == null) {
                    throw RuntimeException(
                        f.b(
                            NonFatalModuleApi::class.java,
                            StringBuilder("get "),
                            " before init, please check your init logic, and ensure deploy by reflect in SpearCollector"
                        )
                    )
                }
            } else {
                var created: NonFatalModuleApi? = null
                try {
                    created = SpearRegistry.factories[NonFatalModuleApi::class.java]?.invoke() as? NonFatalModuleApi
                } catch (t: Throwable) {
                }
                found = created
            }
        }
        return found as NonFatalModuleApi? ?: NoOpNonFatalModuleApi()
    }

    /**
     * Copies at most MAX_EXTRA_SIZE pairs, in the source map's iteration order. Example in
     * release: with 32 pairs all within length, the first 30 are kept, one line is logged at the
     * 31st, and filter returns. If the first pair instead held a 3000-char value, that pair is
     * logged and skipped, and pairs 2 to 31 are kept. In debug builds (checked with
     * LuBanSDK.sDebug, not AppContextHolder.isDebug), either case throws.
     */
    private fun filter(extra: Map<String, String>): Map<String, String> {
        val newExtra = HashMap<String, String>()
        var count = 0
        extra.forEach { (k, v) ->
            if (count < MAX_EXTRA_SIZE) {
                if (k.length > MAX_CHAR_SIZE || v.length > MAX_CHAR_SIZE) {
                    if (LuBanSDK.sDebug) {
                        throw IllegalArgumentException(" the $k=$v of extra is too large, the max length is $MAX_CHAR_SIZE")
                    } else {
                        LLog.i(
                            TAG,
                            "filter: $k=$v is too large, ignore it. "
                        )
                    }
                    // Skips only this pair; the loop goes on and count is unchanged.
                    return@forEach
                }
                newExtra[k] = v
                count++
            } else {
                if (LuBanSDK.sDebug) {
                    throw IllegalArgumentException("the size of extra is too large, the max size is $MAX_EXTRA_SIZE")
                } else {
                    LLog.i(TAG, "filter: the size of extra is too large, ignore it")
                }
                // Returns from filter itself, not just from the lambda, so later pairs are never
                // examined.
                return newExtra
            }
        }
        return newExtra
    }
}
