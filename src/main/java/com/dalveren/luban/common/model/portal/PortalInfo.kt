package com.dalveren.luban.common.model.portal

import com.dalveren.luban.common.model.common.CommonInfo

/** The portal (context) part of a monitor report. */
class PortalInfo {

    var items: MutableList<Item>? = null

    /** The pages of a crash or ANR report, the one in front first. */
    var pages: MutableList<Page>? = null

    // The app state kept up to date on each state change (AnrBusiness) and written out with the report.
    private var pageId: String = ""
    private var pageName: String = ""
    private var userId: String = ""
    private var memoryInfo: Long = 0L
    private var storageInfo: Long = 0L
    private var appVersion: String = ""
    private var appVersionCode: Long = 0L
    private var appEnvironment: String = ""
    private var dreBundleVersion: String = ""
    private var breadCrumbs: List<String>? = null
    private var foreground: Boolean = false
    private var foregroundTime: Long = 0L
    private var activityInfo: ActivityInfo? = null
    private var networkType: String = ""
    private var networkStatus: Int = 0
    private var session: com.ixtefen.android.appkit.logging.SessionInfo? = null

    fun setPageId(value: String) { pageId = value }
    fun setPageName(value: String) { pageName = value }
    fun setUserId(value: String) { userId = value }
    fun setMemoryInfo(value: Long) { memoryInfo = value }
    fun setStorageInfo(value: Long) { storageInfo = value }
    fun setAppVersion(value: String) { appVersion = value }
    fun setAppVersionCode(value: Long) { appVersionCode = value }
    fun setAppEnvironment(value: String) { appEnvironment = value }
    fun setDreBundleVersion(value: String) { dreBundleVersion = value }
    fun setBreadCrumbs(value: List<String>?) { breadCrumbs = value }
    fun setForeground(value: Boolean) { foreground = value }
    fun setForegroundTime(value: Long) { foregroundTime = value }
    fun setActivityInfo(value: ActivityInfo?) { activityInfo = value }
    fun setNetworkType(value: String) { networkType = value }
    fun setNetworkStatus(value: Int) { networkStatus = value }
    fun setSession(value: com.ixtefen.android.appkit.logging.SessionInfo?) { session = value }

    class Item {
        var type: String? = null

        /** The app, device and user that the item's event comes from. */
        var commonInfo: CommonInfo? = null

        var app: App? = null
        var device: Device? = null
        var session: Session? = null
        var user: User? = null
    }

    /** The app of an item: its version, build id and region. */
    class App(var version: String = "", var buildUuid: String = "", var region: String = "")

    class Device(var deviceId: String = "", var osVersion: String = "")

    class Session(var sessionId: String = "")

    class User(var userId: String = "")

    /** One frame of a reported stack. */
    class StacktraceElement(
        var method: String? = null,
        var file: String? = null
    )

    /** The activity stack at report time. */
    class ActivityInfo {
        private var pageType: String = ""
        private var stack: String = ""
        private var index: Int = 0

        fun getPageType(): String = pageType
        fun setPageType(value: String) { pageType = value }
        fun getStack(): String = stack
        fun setStack(value: String) { stack = value }
        fun getIndex(): Int = index
        fun setIndex(value: Int) { index = value }
    }

    class BreadCrumb

    /**
     * The logging session a report belongs to: its id, its start time and the report state that
     * each report taking the session resets (flag 1, count 0).
     */
    class PortalSessionInfo(var sessionId: String = "", var startTime: Long = 0L) {
        private val state = SessionState()

        fun getState(): SessionState? = state
    }

    /** The report state of a session: a flag and a count. */
    class SessionState {
        private var flag = 0
        private var count = 0

        fun setFlag(value: Int) {
            flag = value
        }

        fun setCount(value: Int) {
            count = value
        }
    }

    /** The extra facts a monitor attaches to the page it reports; [isAnr] marks an ANR report. */
    class ImportantExtraInfo {
        var isAnr: Boolean = false
    }

    /** One page of a report: its event, the tracking code attached to it and its details. */
    class Page {
        var eventId: String? = null
        var trackingCode: String? = null
        var detail: Detail? = null

        /** The page's state when the report was taken; null once reset. */
        var state: String? = null

        /** The error a non-fatal report is about, with its stack. */
        var error: ErrorInfo? = null

        /** The stacks of the threads dumped with the error. */
        var threads: MutableList<ThreadInfo>? = null

        /** The tags the reporting code attached to the error. */
        var customTags: Map<String, String>? = null

        /** Drops the page's state, for a report whose state is stale (a repeated ANR). */
        fun resetState() {
            state = null
        }
    }

    /** An error by its class, message and stack. */
    class ErrorInfo(
        var errorClass: String? = null,
        var message: String? = null,
        var stacktrace: List<StacktraceElement>? = null
    )

    /** One thread's stack; [state] (e.g. BLOCKED on a lock) when the reporter asked for it. */
    class ThreadInfo(
        var name: String? = null,
        var state: String? = null,
        var stacktrace: List<StacktraceElement>? = null
    )

    class Detail {
        var importantExtraInfo: ImportantExtraInfo? = null
    }
}
