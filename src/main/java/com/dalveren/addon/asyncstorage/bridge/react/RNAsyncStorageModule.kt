/*
 * React Native native module that passes each storage call from JavaScript, unchanged, to an
 * AsyncStorageDelegate, which answers through the given Callback. It also joins the React data
 * cleaner, so clearing sensitive data goes to the same delegate. The methods are open so that a
 * subclass can expose them again under another module name.
 */
package com.dalveren.addon.asyncstorage.bridge.react

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.modules.common.ModuleDataCleaner
import com.dalveren.addon.asyncstorage.AsyncStorageDelegate

@ReactModule(name = "AsyncSQLiteDBStorage")
open class RNAsyncStorageModule(
    reactContext: ReactApplicationContext,
    private val mProvider: AsyncStorageDelegate
) : ReactContextBaseJavaModule(reactContext), ModuleDataCleaner.Cleanable {


    /**
     * Returning true lets this module replace a module of the same name that is already
     * registered, instead of failing registration.
     */
    override fun canOverrideExistingModule(): Boolean {
        return true
    }

    override fun getName(): String {
        return "AsyncSQLiteDBStorage"
    }

    override fun clearSensitiveData() {
        mProvider.clearSensitiveData()
    }

    @ReactMethod
    open fun multiGet(keys: ReadableArray?, callback: Callback) {
        // keys is nullable in the signature but is force-unwrapped here. A null array from
        // JavaScript therefore throws NullPointerException before the delegate is reached.
        mProvider.multiGet(keys!!, callback)
    }

    @ReactMethod
    open fun multiSet(keyValueArray: ReadableArray, callback: Callback) {
        mProvider.multiSet(keyValueArray, callback)
    }

    @ReactMethod
    open fun multiRemove(keyValueArray: ReadableArray, callback: Callback) {
        mProvider.multiRemove(keyValueArray, callback)
    }

    @ReactMethod
    open fun multiMerge(keyValueArray: ReadableArray, callback: Callback) {
        mProvider.multiMerge(keyValueArray, callback)
    }

    @ReactMethod
    open fun getAllKeys(callback: Callback) {
        mProvider.getAllKeys(callback)
    }

    @ReactMethod
    open fun clear(callback: Callback) {
        mProvider.clear(callback)
    }

    companion object {
        const val TAG = "RNAsyncStorageModule"
    }
}
