/*
 * Exposes the DataStore to React Native as the module named GADataStore, with load, save,
 * savePersistent and clear methods that each settle a promise. Argument checks run on the calling
 * thread. Store access runs inside ReactThreadUtil.execute, and the promise is settled from that
 * task. Save and clear report a StatusResponse through BridgeCallback, while load resolves the raw
 * value or rejects.
 */
package com.dalveren.addon.datastore.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.datastore.DataStore
import com.dalveren.addon.datastore.proto.StatusResponse
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.dalveren.react.sdk.util.ReactThreadUtil

@ReactModule(name = RNDataStoreModule.NAME)
class RNDataStoreModule(
    ctx: ReactApplicationContext,
    private val provider: DataStore,
) : ReactContextBaseJavaModule(ctx) {

    override fun getName() = NAME

    @ReactMethod
    fun load(key: String?, promise: Promise) {
        if (key == null) {
            promise.reject(RuntimeException("Key must not be null"))
            return
        }
        ReactThreadUtil.execute(Runnable {
            val value = provider.get(key)
            // A missing key rejects instead of resolving null, so JavaScript callers must catch
            // the rejection to tell absence apart from a stored value.
            if (value == null) {
                promise.reject(RuntimeException("Key not found: $key"))
            } else {
                promise.resolve(value)
            }
        })
    }

    @ReactMethod
    fun save(key: String?, value: String?, promise: Promise) {
        // Both public save variants share one path and differ only in the flag, 0 here and 1 in
        // savePersistent.
        save(key, value, 0, promise)
    }

    @ReactMethod
    fun savePersistent(key: String?, value: String?, promise: Promise) {
        save(key, value, 1, promise)
    }

    @ReactMethod
    fun clear(key: String?, promise: Promise) {
        val promiseResolver = BridgeCallback<StatusResponse>(promise)
        ReactThreadUtil.execute(Runnable { runClear(key, this, promiseResolver) })
    }

    // isPersist == 1 stores the value persistently
    private fun save(key: String?, value: String?, isPersist: Int, promise: Promise) {
        val promiseResolver = BridgeCallback<StatusResponse>(promise)
        // A blank key such as "  " or a null value is refused with status 0 without touching the
        // store or scheduling a task.
        if (key.isNullOrBlank() || value == null) {
            promiseResolver.resolve(StatusResponse(0))
            return
        }
        ReactThreadUtil.execute(Runnable {
            provider.put(key, value, isPersist == 1)
            promiseResolver.resolve(StatusResponse(1))
        })
    }

    companion object {
        /** The clear task: removes [key] (nothing when null) and resolves status 1. */
        @JvmStatic
        fun runClear(key: String?, module: RNDataStoreModule, callback: BridgeCallback<StatusResponse>) {
            // A null key skips removal but still resolves status 1, unlike save, which answers 0
            // for bad input.
            if (key != null) {
                module.provider.remove(key)
            }
            callback.resolve(StatusResponse(1))
        }

        const val NAME = "GADataStore"
    }
}
