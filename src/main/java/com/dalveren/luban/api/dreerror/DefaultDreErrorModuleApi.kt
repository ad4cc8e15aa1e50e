package com.dalveren.luban.api.dreerror

/** Stands for the DRE error module while it is not deployed: errors are dropped. */
class DefaultDreErrorModuleApi : DreErrorModuleApi {
    override fun collectAndReport(
        dreErrorData: String,
        dreBundleVersion: String,
        dreBundleName: String,
        dreEngineVersion: String,
        dreErrorType: DreErrorModuleApi.DreErrorType
    ) {}
}
