package com.dalveren.luban.api.dreerror

/** Collects and reports the errors of the dynamic render engine (DRE). */
interface DreErrorModuleApi {
    /** Kind of a DRE error. */
    enum class DreErrorType

    fun collectAndReport(
        dreErrorData: String,
        dreBundleVersion: String,
        dreBundleName: String,
        dreEngineVersion: String,
        dreErrorType: DreErrorType
    )
}
