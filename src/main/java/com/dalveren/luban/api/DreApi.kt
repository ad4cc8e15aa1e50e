/*
 * Routes DRE reports to two modules found at call time: version info goes to a
 * DenominatorReportModuleApi from api2, and error data goes to a DreErrorModuleApi from api. Both
 * lookups try SpearLoader first, then the SpearRegistry factory for the type, and they differ by
 * build. Debug builds throw if neither step gives a module, while release builds fall back to the
 * Default implementation. Nothing is cached, so each report repeats its lookup.
 */
package com.dalveren.luban.api

import androidx.annotation.Keep
import androidx.appcompat.f
import com.dalveren.luban.api.denominatorreport.DefaultDenominatorReportModuleApi
import com.dalveren.luban.api.denominatorreport.DenominatorReportModuleApi
import com.dalveren.luban.api.denominatorreport.DenominatorReportType
import com.dalveren.luban.api.dreerror.DefaultDreErrorModuleApi
import com.dalveren.luban.api.dreerror.DreErrorModuleApi
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.context.AppContextHolder

@Keep
class DreApi : BaseModuleApi<DreErrorModuleApi>() {
    /**
     * Same lookup as api but for the denominator report type; it is private, so it serves only
     * reportDreVersionInfo.
     */
    private fun api2(): DenominatorReportModuleApi {
        var module: Any? = null
        try {
            // The catch is empty, so a loader that throws counts the same as a loader that returns
            // null.
            module = SpearLoader.load(DenominatorReportModuleApi::class.java)
        } catch (e: Throwable) {
        }
        if (module == null) {
            // In debug builds an exception thrown by the factory itself is not caught here and
            // reaches the caller.
            if (AppContextHolder.isDebug) {
                // A missing module is an init error in debug builds
                module = SpearRegistry.factories[DenominatorReportModuleApi::class.java]?.invoke() as? DenominatorReportModuleApi
                if (module == null) {
                    throw RuntimeException(
                        f.b(
                            DenominatorReportModuleApi::class.java, StringBuilder("get "),
                            " before init, please check your init logic, and ensure deploy by reflect in SpearCollector"
                        )
                    )
                }
            } else {
                module = try {
                    SpearRegistry.factories[DenominatorReportModuleApi::class.java]?.invoke() as? DenominatorReportModuleApi
                } catch (e: Throwable) {
                    null
                }
            }
        }
        return (module as DenominatorReportModuleApi?) ?: DefaultDenominatorReportModuleApi()
    }

    /**
     * When a caller omits type, DenominatorReportType.DRE_INIT.value is sent.
     */
    @Keep
    fun reportDreVersionInfo(
        dreBundleVersion: String,
        dreBundleName: String,
        dreEngineVersion: String,
        type: Int = DenominatorReportType.DRE_INIT.value
    ) {
        api2().reportDreVersionInfo(dreBundleVersion, dreBundleName, dreEngineVersion, type)
    }

    @Keep
    override fun api(): DreErrorModuleApi {
        var module: Any? = null
        try {
            module = SpearLoader.load(DreErrorModuleApi::class.java)
        } catch (e: Throwable) {
        }
        if (module == null) {
            if (AppContextHolder.isDebug) {
                // A missing module is an init error in debug builds
                module = SpearRegistry.factories[DreErrorModuleApi::class.java]?.invoke() as? DreErrorModuleApi
                if (module == null) {
                    throw RuntimeException(
                        f.b(
                            DreErrorModuleApi::class.java, StringBuilder("get "),
                            " before init, please check your init logic, and ensure deploy by reflect in SpearCollector"
                        )
                    )
                }
            } else {
                module = try {
                    SpearRegistry.factories[DreErrorModuleApi::class.java]?.invoke() as? DreErrorModuleApi
                } catch (e: Throwable) {
                    null
                }
            }
        }
        // The default is reached only in release builds; in debug builds a null module has already
        // thrown above.
        return (module as DreErrorModuleApi?) ?: DefaultDreErrorModuleApi()
    }

    @Keep
    fun collectAndReport(
        dreErrorData: String,
        dreBundleVersion: String,
        dreBundleName: String,
        dreEngineVersion: String,
        dreErrorType: DreErrorModuleApi.DreErrorType
    ) {
        // The module is looked up again on every call before forwarding, so a module that becomes
        // available after an earlier fallback is picked up from then on.
        api().collectAndReport(
            dreErrorData,
            dreBundleVersion,
            dreBundleName,
            dreEngineVersion,
            dreErrorType
        )
    }
}
