package com.ixbevo.basesdk

import android.os.Build
import com.ixbevo.basesdk.constant.AppType
import com.ixbevo.basesdk.model.ApplicationInfo
import com.ixbevo.basesdk.model.Environment
import com.ixbevo.basesdk.model.Region
import com.ixbevo.basesdk.module.AppInfoProvider
import java.util.Locale

/**
 * App info used until the host registers its own: unknown region, the live environment, the
 * device's language and a release (non-internal) build of the host type set in [BaseSdk].
 */
class DefaultAppInfoModule : AppInfoProvider {
    override fun getCountry(): Region = Region.UNKNOWN

    override fun getEnvironment(): Environment = Environment.LIVE

    override fun getLanguage(): String = Locale.getDefault().language

    override fun getRnVersion(): String = ""

    override fun getApplicationInfo(): ApplicationInfo =
        ApplicationInfo("", "", "", false, BaseSdk.hostAppType, Build.MODEL)
}
