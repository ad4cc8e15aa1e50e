/*
 * Exposes a React Native module named ReactPreload that lets JavaScript start, drop or clear
 * preloaded React root views by module name. Each call takes a JSON string, parses it into a
 * request object and always answers by resolving the promise, with success or error carried inside
 * a BridgeResult2 rather than by rejecting. Starting a preload is handed to a lazily built
 * ReactPreloader together with the bridge callback, which that preloader resolves. Removal acts
 * directly on the shared ReactPreloadRegistry.rootViews map, keyed by module name.
 */
package com.dalveren.app.react.modules.app.reactPreload

import android.text.TextUtils
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.BaseResponse2
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.app.react.ReactActivity2 as ReactActivity
import com.dalveren.app.react.ReactPreloadRegistry
import com.dalveren.app.web.WebRegister
import com.dalveren.navigator.JsonSerializer
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback

@ReactModule(name = "ReactPreload")
class ReactPreloadModule(val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    /**
     * Built on first access and then reused by every later call on this module instance.
     */
    val reactPreLoadProvider: ReactPreloader by lazy { ReactPreloader() }

    override fun getName(): String {
        return "ReactPreload"
    }

    @ReactMethod
    fun add(json: String, promise: Promise) {
        // Wrapping the promise lets the preloader resolve it later with a typed result instead of
        // raw JSON.
        val callback = BridgeCallback<BridgeResult2<BaseResponse2>>(promise)

        try {
            val request = WebRegister.fromJson(json,
                    ReactPreloadRequest::class.java)
            // The checks run in order: module name, then a current activity, then its type, so a
            // request with no name fails before the activity is even looked at.
            if (TextUtils.isEmpty(request.moduleName)) {
                callback.resolve(BridgeResult2.error("No moduleName"))
                return
            }

            val currentActivity = this.currentActivity
            if (currentActivity == null) {
                callback.resolve(BridgeResult2.error("Current Activity Is Null"))
                return
            }

            // Preloading needs the app's ReactActivity2 (imported here under the alias
            // ReactActivity); any other host activity is refused.
            if (currentActivity !is ReactActivity) {
                callback.resolve(BridgeResult2.error("Not ReactActivity"))
                return
            }

            reactPreLoadProvider.preload(currentActivity, callback, request.moduleName, request.data)
        } catch (e: Exception) {
            // Parse failures and anything thrown by the preloader still resolve the promise, with
            // the exception's toString as the message.
            callback.resolve(BridgeResult2.error(e.toString()))
        }
    }

    @ReactMethod
    fun remove(json: String, promise: Promise) {
        try {
            val request = WebRegister.fromJson(json, PreloadModuleName::class.java)

            // An empty or null name is answered as an error, and the registry is left unchanged.
            if (TextUtils.isEmpty(request.moduleName)) {
                promise.resolve(JsonSerializer.toJson(BridgeResult2.error("No moduleName")))
                return
            }

            val moduleName = request.moduleName
            with(reactPreLoadProvider) {
                try {
                    // Removing a name that has no entry still reports success.
                    ReactPreloadRegistry.rootViews.remove(moduleName)
                    promise.resolve(JsonSerializer.toJson(BridgeResult2.success()))
                } catch (e: Exception) {
                    // The inner handler reports only the exception message, or an empty string
                    // when there is none; the outer handler below uses toString.
                    promise.resolve(JsonSerializer.toJson(BridgeResult2.error(e.message ?: "")))
                }
            }
        } catch (e: Exception) {
            promise.resolve(JsonSerializer.toJson(BridgeResult2.error(e.toString())))
        }
    }

    @ReactMethod
    fun removeAll(json: String, promise: Promise) {
        try {
            with(reactPreLoadProvider) {
                try {
                    // Empties the whole registry; the JSON argument is not read.
                    ReactPreloadRegistry.rootViews.clear()
                    promise.resolve(JsonSerializer.toJson(BridgeResult2.success()))
                } catch (e: Exception) {
                    promise.resolve(JsonSerializer.toJson(BridgeResult2.error(e.message ?: "")))
                }
            }
        } catch (e: Exception) {
            promise.resolve(JsonSerializer.toJson(BridgeResult2.error(e.toString())))
        }
    }
}
