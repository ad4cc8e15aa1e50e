/*
 * Matches a caught error against quick-fix issues read from remote config and, on a match, runs
 * that issue's quick solution. The JSON is parsed into `IssuesDto` and mapped to `IssueEntity`
 * objects with lowercased regions and mapped solutions. The issues are then scanned in order, each
 * filtered by region, app version range and RN version range before its stack fingerprint is
 * compared with the issue's md5. The first match wins and records a match flow event; no match
 * records a mismatch event and returns false. The matched solution is either posted as a dialog
 * through `ActionDispatcher` or dispatched directly.
 */
package com.dalveren.app.safemode.domain.strategy.quickfix

import com.google.android.play.core.splitinstall.j0
import com.dalveren.app.activity.stack.ActivityStackManager
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.DeviceConfigStore
import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.app.react.ReactManager
import com.dalveren.app.react.modules.app.appmanager.AppManager
import com.dalveren.app.safemode.data.api.serialize.SafeModeSerializer
import com.dalveren.app.safemode.data.model.IssuesDto
import com.dalveren.app.safemode.data.repo.SafeModeRepository
import com.dalveren.app.safemode.domain.model.CrashType
import com.dalveren.app.safemode.domain.model.IssueEntity
import com.dalveren.app.safemode.domain.model.IssueRangeEntity
import com.dalveren.app.safemode.domain.strategy.dispatcher.ActionDispatcher
import com.dalveren.app.safemode.util.CrashReportUtil
import com.dalveren.app.safemode.util.SolutionMapper
import com.dalveren.app.safemode.util.VersionComparator
import com.dalveren.app.util.ProcessUtils
import com.dalveren.core.datastore.DataStoreHolder
import com.dalveren.core.datastore.config.DataStoreConfig
import com.dalveren.splogger.SpLogger
import java.util.Arrays

class QuickFixStrategy(
    val repo: SafeModeRepository,
    val actionDispatcher: ActionDispatcher
) {

    /**
     * Returns false when no issue matches. Otherwise it returns the result of `postOnMainThread`
     * or `dispatchAll`, and the latter is false when the quick solution or its action is null.
     */
    fun handleIssue(error: Throwable, crashType: CrashType): Boolean {
        // Quick-fix issues are delivered as remote config JSON
        val configManager = ShopeeApplication.getInstance()?.appComponent?.miscUtil()
        // An empty string is the default for a missing key; a null config manager leaves the JSON
        // null.
        val ccmsJson = configManager?.getString("spp_performance-android", "safemode", "")
        SpLogger.getInstance().d("safemode", "ccms json:" + ccmsJson, null)
        // Any `Throwable` from parsing gives a null config, which leads to an empty issue list and
        // the mismatch path.
        val config: IssuesDto? = try {
            SafeModeSerializer.getInstance().parse(ccmsJson, IssuesDto::class.java)
        } catch (e: Throwable) {
            e.message
            null
        }
        // Regions are lowercased here so that they compare with the lowercased current region
        // regardless of the case used in the config.
        val issues = (config?.issues ?: emptyList())
            .map {
                IssueEntity(
                    id = it.id,
                    md5 = it.md5,
                    msg = it.msg,
                    matchLines = it.matchLines,
                    range = it.range?.let { range ->
                        IssueRangeEntity(
                            regions = range.regions.map { it.lowercase() }.toTypedArray(),
                            rnVersions = range.rnVersions,
                            appVersions = range.appVersions
                        )
                    },
                    quickSolution = it.quickSolution?.let { solution -> SolutionMapper.map(solution) },
                    safeModeSolution = it.safeModeSolution?.let { solution -> SolutionMapper.map(solution) }
                )
            }
        var issue: IssueEntity? = null
        val region = "TH".lowercase()
        for (it in issues) {
            // An issue with no range, or no region list, passes this check. Only a non-null list
            // lacking the region skips the issue. For example, ["th","vn"] passes, ["id"] is
            // skipped and a missing list passes.
            val mismatchRegion =
                it.range?.regions?.contains(region) != true && it.range?.regions != null
            if (mismatchRegion) {
                Arrays.toString(it.range?.regions)
                continue
            }
            // Both bounds are inclusive, and a missing min or max falls back to a very wide
            // default. The current version is read again for every issue.
            val curAppVersion = AppManager.getAppVersion()
            val appMinVersion = it.range?.appVersions?.min ?: "1.00.0"
            val appMaxVersion = it.range?.appVersions?.max ?: "99999.99999.99999"
            val mismatchAppVersion = !(VersionComparator.compare(
                curAppVersion,
                appMinVersion
            ) >= 0 && VersionComparator.compare(
                curAppVersion,
                appMaxVersion
            ) <= 0
            )
            if (mismatchAppVersion) {
                it.range?.appVersions?.min
                it.range?.appVersions?.max
                continue
            }

            // The React Native version comes from `ReactManager` in the `isRenreRen` process and
            // from the "device_config" store otherwise. A missing data store factory throws out of
            // `handleIssue`.
            val curReactVersion = if (ProcessUtils.isRenreRen()) {
                ReactManager.getInstance().getRnVersion()
            } else {
                val context = ShopeeApplication.getInstance().moduleContext
                val dataStoreFactory = DataStoreHolder.factory
                    ?: throw Exception("need to initialize first")
                val dataStore =
                    dataStoreFactory.create(context, DataStoreConfig("device_config", 1, null, null))!!
                DeviceConfigStore(dataStore).getRnVersion()
            }
            val reactMinVersion = it.range?.rnVersions?.min ?: "1.0.0"
            val reactMaxVersion = it.range?.rnVersions?.max ?: "99999.99999.99999"
            // The same inclusive range check as for the app version, with its own defaults.
            val mismatchRnVersion = !(VersionComparator.compare(
                curReactVersion,
                reactMinVersion
            ) >= 0 && VersionComparator.compare(
                curReactVersion,
                reactMaxVersion
            ) <= 0
            )
            if (mismatchRnVersion) {
                it.range?.rnVersions?.min
                it.range?.rnVersions?.max
                continue
            }
            val matchLines = it.matchLines
            // Every JVM and RN crash type is fingerprinted by `CrashReportUtil.stackMd5` over
            // `matchLines`. Native crashes build their frame text by hand instead.
            val stack = when (crashType) {
                CrashType.JVM_CRASH -> CrashReportUtil.stackMd5(error, matchLines)
                CrashType.JVM_CRITICAL_ERROR -> CrashReportUtil.stackMd5(error, matchLines)
                CrashType.NATIVE_CRASH -> {
                    // Native frames are matched by file and method name only
                    var lines = matchLines
                    // A positive `matchLines` is capped at the stack depth, and zero or a negative
                    // value means the whole stack. For example, 5 with 3 frames gives 3, and 0
                    // with 12 frames gives 12.
                    if (lines > 0) {
                        val length = error.stackTrace.size
                        if (lines > length) {
                            lines = length
                        }
                    } else {
                        lines = error.stackTrace.size
                    }
                    val builder = StringBuilder()
                    for (index in 0 until lines) {
                        val element = error.stackTrace[index]
                        // A null file name is concatenated as the text "null". A blank frame adds
                        // no text but still adds a newline, so the remaining frames keep their
                        // line positions.
                        val frame = element.fileName + "." + element.methodName
                        if (frame.trim().isNotEmpty()) {
                            builder.append(CrashReportUtil.normalizeFrame(frame))
                        }
                        builder.append("\n")
                    }
                    j0.l(builder.toString())
                }
                CrashType.RN_CRITICAL_ERROR_JS -> CrashReportUtil.stackMd5(error, matchLines)
                CrashType.RN_CRITICAL_ERROR_REACT_PUSH -> CrashReportUtil.stackMd5(error, matchLines)
                CrashType.RN_CRITICAL_ERROR_FRAMEWORK -> CrashReportUtil.stackMd5(error, matchLines)
                CrashType.RN_CRITICAL_ERROR_PLATFORM -> CrashReportUtil.stackMd5(error, matchLines)
            }
            // Issues are tried in config order, and the first whose md5 equals the fingerprint is
            // used; later issues are not examined.
            if (it.md5 == stack) {
                issue = it
                break
            }
        }
        if (issue == null) {
            FlowTracker.recordFlowEvent(
                "safemode",
                "safemode_quick_mismatch",
                null
            )
            return false
        }
        val activity = ActivityStackManager.getTopActivity()
        FlowTracker.recordFlowEvent(
            "safemode",
            "safemode_quick_match",
            issue.quickSolution?.toString()
        )
        val quickSolution = issue.quickSolution
        // The dialog path needs both `show == true` and a top activity. Otherwise the actions run
        // synchronously on this thread with no dialog, even when showing one was requested.
        return if (quickSolution?.dialog?.show == true && activity != null) {
            actionDispatcher.postOnMainThread(
                quickSolution.dialog,
                quickSolution.action
            )
        } else {
            actionDispatcher.dispatchAll(quickSolution?.action)
        }
    }
}
