package com.dalveren.luban.api.launch2

/** The launch monitor: it measures the launch and reports it with the app's extra info. */
interface Launch2ModuleApi {
    /** Extra dimensions and values of the launch report (keys dN and vN). */
    fun setLaunch2ExtraInfo1(extra: Map<String, Any>)

    fun setLaunch2ExtraInfo2(extra: Map<String, Any>)

    /** Reports the launch now; [page] names where it ended (null for the current one). */
    fun reportNow(page: String?, event: Int)
}
