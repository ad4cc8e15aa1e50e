package com.dalveren.luban.api.rncrash2

/** The React Native crash monitor (second version). */
interface RnCrash2ModuleApi {
    /** Collects the crash that JavaScript sent as portal JSON [data] and reports it. */
    fun collectAndReport(data: String)
}
