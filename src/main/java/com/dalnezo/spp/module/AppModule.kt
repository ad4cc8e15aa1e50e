/*
 * Answers the SDK's app-info queries from the host SDK's applicationInfo. Region and environment
 * strings are mapped to enums on every call, and language and React Native version are passed
 * through as they are. ApplicationInfo is built once and then cached.
 */
package com.dalnezo.spp.module

import com.dalveren.sdk.ShopeeSdk
import com.ixbevo.basesdk.model.ApplicationInfo
import com.ixbevo.basesdk.model.Environment
import com.ixbevo.basesdk.model.Region
import com.ixbevo.basesdk.module.AppInfoProvider

internal object AppModule : AppInfoProvider {

    /**
     * The match is exact and case-sensitive, so "sg" or any unlisted code gives Region.UNKNOWN.
     */
    override fun getCountry(): Region {
        when (ShopeeSdk.registry().applicationModule().applicationInfo.region) {
            "BR" -> return Region.BR
            "ID" -> return Region.ID
            "MY" -> return Region.MY
            "PH" -> return Region.PH
            "SG" -> return Region.SG
            "TH" -> return Region.TH
            "VN" -> return Region.VN
            else -> return Region.UNKNOWN
        }
    }

    /**
     * Unmatched values such as "prod" or "Staging" fall back to LIVE; there is no unknown
     * environment.
     */
    override fun getEnvironment(): Environment {
        when (ShopeeSdk.registry().applicationModule().applicationInfo.environment) {
            "staging" -> return Environment.STAGING
            "uat" -> return Environment.UAT
            "live" -> return Environment.LIVE
            "test" -> return Environment.TEST
            else -> return Environment.LIVE
        }
    }

    /**
     * Read fresh on every call, so a language change in the host is seen at once.
     */
    override fun getLanguage(): String {
        return ShopeeSdk.registry().applicationModule().applicationInfo.appLanguage
    }

    override fun getRnVersion(): String {
        return ShopeeSdk.registry().applicationModule().applicationInfo.rnVersion
    }

    override fun getApplicationInfo(): ApplicationInfo {
        return applicationInfoLazy.value
    }


    /**
     * Built on the first getApplicationInfo call and reused afterwards, so later changes to the
     * host's applicationInfo are not reflected; Kotlin's default lazy mode is synchronized.
     */
    private val applicationInfoLazy = lazy {
        val appInfo = ShopeeSdk.registry().applicationModule().applicationInfo
        ApplicationInfo(
            appVersion = appInfo.appVersion,
            appDeviceID = appInfo.appDeviceID,
            appDeviceFingerprint = appInfo.appDeviceFingerprint,
            internalBuild = appInfo.internalBuild,
            appType = appInfo.appType,
        )
    }
}
