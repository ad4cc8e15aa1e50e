package com.dalveren.luban.api.denominatorreport

/** Reports the denominators (how often a thing ran) that error rates are computed against. */
interface DenominatorReportModuleApi {
    /** One DRE bundle of [dreBundleName] at [dreBundleVersion] ran on engine [dreEngineVersion]. */
    fun reportDreVersionInfo(dreBundleVersion: String, dreBundleName: String, dreEngineVersion: String, type: Int)
}
