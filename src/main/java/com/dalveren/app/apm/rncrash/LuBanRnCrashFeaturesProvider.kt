/*
 * Handles React Native crash info coming from the bridge: it passes the data to the crash module
 * and then resolves the callback. The module is looked up on each call, first through SpearLoader
 * and then through the registered factory. In debug builds, a missing factory throws before the
 * callback is resolved. When data is null, the callback instead gets an error built from the
 * input's JSON.
 */
package com.dalveren.app.apm.rncrash

import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.rncrashfeatures.CrashFeatureProvider
import com.dalveren.addon.rncrashfeatures.json.RnCrashInfo
import com.dalveren.luban.api.rncrash2.RnCrash2ModuleApi
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback

class LuBanRnCrashFeaturesProvider : CrashFeatureProvider {
    override fun onRnCrashInfo(initInfo: RnCrashInfo, callback: BridgeCallback<BridgeResult2<RnCrashInfo>>) {
        if (LLog.isLogEnabled) {
            LLog.w(TAG, "receive RnCrashInfo $initInfo")
        }
        if (initInfo.data != null) {
            // Look up the module from Spear, falling back to its registered factory
            var api: RnCrash2ModuleApi? = try {
                SpearLoader.load(RnCrash2ModuleApi::class.java)
            } catch (e: Throwable) {
                null
            }
            if (api == null) {
                api = if (AppContextHolder.isDebug) {
                    SpearRegistry.factories[RnCrash2ModuleApi::class.java]?.invoke() as? RnCrash2ModuleApi
                        ?: throw RuntimeException("get ${RnCrash2ModuleApi::class.java.simpleName} before init, please check your init logic, and ensure deploy by reflect in SpearCollector")
                } else {
                    try {
                        SpearRegistry.factories[RnCrash2ModuleApi::class.java]?.invoke() as? RnCrash2ModuleApi
                    } catch (e: Throwable) {
                        null
                    }
                }
            }
            // If the module resolved to null, the report is skipped but the callback still
            // resolves as success. The !! holds because data was checked above.
            api?.collectAndReport(initInfo.data!!)
            callback.resolve(BridgeResult2.success(initInfo))
        } else {
            callback.resolve(BridgeResult2.error("postRNCrashEvent failed because data is null msg is:" + initInfo.toJson()))
        }
    }

    private companion object {
        const val TAG = "LuBanRNCrashFeaturesProvider"
    }
}
