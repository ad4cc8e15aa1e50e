package com.dalveren.luban.api.denominatorreport

/** Stands for the denominator module while it is not deployed: nothing is reported. */
class DefaultDenominatorReportModuleApi : DenominatorReportModuleApi {
    override fun reportDreVersionInfo(dreBundleVersion: String, dreBundleName: String, dreEngineVersion: String, type: Int) {}
}
