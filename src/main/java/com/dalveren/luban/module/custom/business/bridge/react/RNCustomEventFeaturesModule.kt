/*
 * Receives custom events from JavaScript and forwards them to the native CustomModuleApi. The
 * public postCustomEvent parses the JSON into a CustomEventFeaturesModel. It hands the model, with
 * a PromiseWrapper, to the private overload, which obtains an API instance, creates an event,
 * copies dimensions and values onto it and reports it. The promise is resolved with a
 * ReactResponse on both success and failure: code 0 with the model when the event goes through,
 * and code 1 with empty data and a message when it does not.
 */
package com.dalveren.luban.module.custom.business.bridge.react

import androidx.appcompat.f
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.luban.api.custom.CustomEvent
import com.dalveren.luban.api.custom.CustomModuleApi
import com.dalveren.luban.base.gson.GsonHelper
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.module.custom.business.bridge.json.CustomEventFeaturesModel
import com.dalveren.luban.module.react.PromiseWrapper
import com.dalveren.luban.module.react.ReactResponse

@ReactModule(name = RNCustomEventFeaturesModule.NAME)
class RNCustomEventFeaturesModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    companion object {
        const val NAME = "CustomEventFeatures"
        private const val TAG = "LuBanCustomProvider"
    }

    /**
     * Entry point called from JavaScript. Any exception thrown while parsing or posting is caught
     * here, including the debug-build RuntimeException raised when no API can be built. It becomes
     * a code 1 response that carries the exception message, or an empty string when the message is
     * null.
     */
    @ReactMethod
    fun postCustomEvent(json: String, promise: Promise) {
        val callback = PromiseWrapper<ReactResponse<CustomEventFeaturesModel>>(promise)
        try {
            postCustomEvent(
                GsonHelper.fromJson(
                    json,
                    CustomEventFeaturesModel::class.java
                ), callback
            )
        } catch (e: Exception) {
            callback.resolve(ReactResponse(1, ReactResponse.EMPTY_DATA, e.message ?: ""))
        }
    }

    private fun postCustomEvent(
        model: CustomEventFeaturesModel?,
        callback: PromiseWrapper<ReactResponse<CustomEventFeaturesModel>>
    ) {
        LLog.info(TAG, "receive RnCustomInfo $model")
        var customEvent: CustomEvent? = null
        // A null model or a missing eventType skips all API work and goes straight to the failure
        // response in the else branch.
        if (model?.eventType != null) {
            // Loader failures are swallowed so that the registry fallback below can still be
            // tried.
            var api: Any? = try {
                SpearLoader.get(CustomModuleApi::class.java)
            } catch (e: Throwable) {
                null
            }
            // Not loaded yet: fall back to the registered factory, failing loudly only in debug
            if (api == null) {
                // In debug builds this throws when the factory is missing, returns null or yields
                // something that is not a CustomModuleApi. The public postCustomEvent catches the
                // exception and resolves with code 1.
                api = if (AppContextHolder.isDebug) {
                    SpearRegistry.factories[CustomModuleApi::class.java]?.invoke() as? CustomModuleApi
                        ?: throw RuntimeException(
                            f.b(
                                CustomModuleApi::class.java,
                                StringBuilder("get "),
                                " before init, please check your init logic, and ensure deploy by reflect in SpearCollector"
                            )
                        )
                } else {
                    // Release builds tolerate a missing or failing factory and continue with a
                    // null api, so no event is created.
                    try {
                        SpearRegistry.factories[CustomModuleApi::class.java]?.invoke() as? CustomModuleApi
                    } catch (e: Throwable) {
                        null
                    }
                }
            }
            // The !! is needed because eventType is a mutable property, so the null check above
            // cannot smart-cast it; customEvent stays null when api is null.
            customEvent = (api as CustomModuleApi?)?.newEvent(model.eventType!!)

            // Dimensions and values are copied only when they are non-empty and an event exists;
            // the !! relies on the isNullOrEmpty check made on the same line.
            if (model?.dimensions.isNullOrEmpty().not() && customEvent != null) {
                customEvent.setDimensions(model?.dimensions!!)
            }

            if (model?.values.isNullOrEmpty().not() && customEvent != null) {
                customEvent.setValues(model?.values!!)
            }

            // When both lists are null or empty, the call fails with code 1 and returns before
            // report(), so the event created above is never reported.
            if (model?.dimensions.isNullOrEmpty() && model?.values.isNullOrEmpty()) {
                callback.resolve(
                    ReactResponse(
                        1,
                        ReactResponse.EMPTY_DATA,
                        "postCustomEvent failed because data is null msg is:${model?.toJson()}"
                    )
                )
                return
            }

            // report() runs only when an event was actually created.
            customEvent?.report()

            // On success the parsed model is echoed back to JavaScript with code 0.
            callback.resolve(ReactResponse(0, model, ""))
        } else {
            callback.resolve(
                ReactResponse(
                    1,
                    ReactResponse.EMPTY_DATA,
                    "postCustomEvent failed because event type is null msg is:${model?.toJson()}"
                )
            )
        }
    }


    override fun getName(): String {
        return NAME
    }
}
