/*
 * Exposes one React Native method that takes a JSON string, parses it into the crash model, passes
 * its data text to the crash module service and resolves the promise with code 0 and the model.
 * Bad JSON, a null model or missing data resolve with code 1 and a message instead of rejecting.
 * The service comes from SpearLoader or, failing that, from the factory that SpearRegistry holds
 * for RnCrash2ModuleApi.
 */
package com.dalveren.luban.module.rncrash2.business.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.luban.api.rncrash2.RnCrash2ModuleApi
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.gson.SafeGson
import com.dalveren.luban.module.react.PromiseWrapper
import com.dalveren.luban.module.react.ReactResponse
import com.dalveren.luban.module.rncrash2.business.bridge.json.RNCrashFeaturesModel

@ReactModule(name = RNCrashFeaturesModule.NAME)
class RNCrashFeaturesModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    companion object {
        const val NAME = "RNCrashFeatures"
        private const val TAG = "LuBanRNCrashFeaturesModule"
    }

    override fun getName(): String = NAME

    @ReactMethod
    fun postRNCrashEvent(json: String, promise: Promise) {
        val wrapper = PromiseWrapper<ReactResponse<RNCrashFeaturesModel>>(promise)
        try {
            // Malformed JSON throws and lands in the catch below; Gson returns null for empty
            // input, and the private overload turns that into a code 1 response.
            val data = SafeGson.defaultGson.fromJson(json, RNCrashFeaturesModel::class.java)
            postRNCrashEvent(data, wrapper)
        } catch (e: Exception) {
            // Also catches the RuntimeException thrown in debug builds when no service can be
            // built, so its message reaches JavaScript as the error text.
            wrapper.resolve(ReactResponse<RNCrashFeaturesModel>(1, ReactResponse.EMPTY_DATA, e.message ?: ""))
        }
    }

    private fun postRNCrashEvent(model: RNCrashFeaturesModel?, promiseWrapper: PromiseWrapper<ReactResponse<RNCrashFeaturesModel>>) {
        if (LLog.isDebug) {
            LLog.d(TAG, "receive RnCrashInfo $model")
        }
        if (model != null && model.data != null) {
            // Look up the crash module service, falling back to its registered factory
            var api: RnCrash2ModuleApi? = try {
                SpearLoader.getService(RnCrash2ModuleApi::class.java)
            } catch (t: Throwable) {
                null
            }
            if (api == null) {
                // Debug builds throw when the factory is missing or yields another type; release
                // builds swallow factory errors and continue with a null api.
                if (AppContextHolder.isDebug) {
                    api = SpearRegistry.factories[RnCrash2ModuleApi::class.java]?.invoke() as? RnCrash2ModuleApi
                        ?: throw RuntimeException("get ${RnCrash2ModuleApi::class.java.simpleName} before init, please check your init logic, and ensure deploy by reflect in SpearCollector")
                } else {
                    api = try {
                        SpearRegistry.factories[RnCrash2ModuleApi::class.java]?.invoke() as? RnCrash2ModuleApi
                    } catch (t: Throwable) {
                        null
                    }
                }
            }
            // With no api the report is skipped, yet the caller still gets code 0.
            api?.collectAndReport(model.data!!)
            promiseWrapper.resolve(ReactResponse<RNCrashFeaturesModel>(0, model, ""))
        } else {
            // When model itself is null, the template prints "null" after "msg is:".
            promiseWrapper.resolve(ReactResponse<RNCrashFeaturesModel>(1, ReactResponse.EMPTY_DATA, "postRNCrashEvent failed because data is null msg is:${model?.toJson()}"))
        }
    }
}
