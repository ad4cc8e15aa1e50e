/*
 * Registers the same delegate-backed storage methods under a second JavaScript module name. Each
 * method is declared again with @ReactMethod and only calls the parent method, so it behaves
 * exactly like the base module. The overrides add no logic and only carry the annotation on this
 * class.
 */
package com.dalveren.addon.asyncstorage.bridge.react

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.asyncstorage.AsyncStorageDelegate

/**
 * Exposes the same storage methods under the "RNC_AsyncSQLiteDBStorage" module name.
 */
@ReactModule(name = "RNC_AsyncSQLiteDBStorage")
class RNDataStoreAsyncStorageModule(reactContext: ReactApplicationContext, provider: AsyncStorageDelegate) :
    RNAsyncStorageModule(reactContext, provider) {

    override fun getName(): String {
        return "RNC_AsyncSQLiteDBStorage"
    }

    @ReactMethod
    override fun multiGet(keys: ReadableArray?, callback: Callback) {
        // keys is passed through as it is, so a null array still fails at the parent's unwrap.
        super.multiGet(keys, callback)
    }

    @ReactMethod
    override fun multiSet(keyValueArray: ReadableArray, callback: Callback) {
        super.multiSet(keyValueArray, callback)
    }

    @ReactMethod
    override fun multiRemove(keyValueArray: ReadableArray, callback: Callback) {
        super.multiRemove(keyValueArray, callback)
    }

    @ReactMethod
    override fun multiMerge(keyValueArray: ReadableArray, callback: Callback) {
        super.multiMerge(keyValueArray, callback)
    }

    @ReactMethod
    override fun getAllKeys(callback: Callback) {
        super.getAllKeys(callback)
    }

    @ReactMethod
    override fun clear(callback: Callback) {
        super.clear(callback)
    }
}
