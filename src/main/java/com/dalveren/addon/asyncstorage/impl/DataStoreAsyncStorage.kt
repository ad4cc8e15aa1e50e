/*
 * Implements the storage delegate on a key-value store from a global factory. Each public
 * operation checks only simple argument cases inline. It then wraps the real work in a Runnable
 * built by a private factory and hands it to ReactThreadUtil.execute. Results and errors reach
 * JavaScript only through the Callback, and an error arrives as a map with a message string. The
 * store is created once in init and shared by every task through its storage argument.
 */
package com.dalveren.addon.asyncstorage.impl

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableArray
import com.dalveren.addon.asyncstorage.AsyncStorageDelegate
import com.dalveren.core.context.BaseContext
import com.dalveren.core.datastore.DataStoreHolder
import com.dalveren.core.datastore.KeyValueStore
import com.dalveren.core.datastore.config.DataStoreConfig
import com.dalveren.app.sdk.modules.ResolutionCache
import com.dalveren.react.sdk.util.ReactThreadUtil
import org.json.JSONException
import org.json.JSONObject

class DataStoreAsyncStorage(baseContext: BaseContext) : AsyncStorageDelegate {
    /**
     * Set once in init and never reassigned. Tasks reach it through their storage parameter, which
     * is this instance.
     */
    val datastore : KeyValueStore

    init {
        // A factory must be set on DataStoreHolder before this class is built, or construction
        // throws.
        val res = DataStoreHolder.factory ?: throw Exception("need to initialize first")
        // Opens the store named DataStoreAsyncStorageModule. The !! turns a null result from
        // create into a NullPointerException, so the field is never null.
        datastore = res.create(baseContext,
            DataStoreConfig(
                "DataStoreAsyncStorageModule",
                1,
                null,
                null
            ))!!
    }

    override fun multiGet(keyArray: ReadableArray, callback: Callback) {
        // An empty key list is rejected at once on the calling thread with an Invalid key map, and
        // no task is queued.
        if (keyArray.size() == 0) {
            val map = Arguments.createMap()
            map.putString("message", "Invalid key")
            callback.invoke(map)
            return
        }

        ReactThreadUtil.execute(
            multiGetTasks(
                keyArray,
                callback,
                this
            )
        )
    }

    override fun multiSet(keyValueArray: ReadableArray, callback: Callback) {
        // An empty array is rejected at once with an Invalid Value map, and no task is queued.
        if (keyValueArray.size() == 0) {
            val map = Arguments.createMap()
            map.putString("message", "Invalid Value")
            callback.invoke(map)
            return
        }

        ReactThreadUtil.execute(
            multiSetTasks(
                keyValueArray,
                callback,
                this
            )
        )
    }

    override fun multiRemove(keys: ReadableArray?, callback: Callback) {
        // This guard checks for null, not for empty, so an empty array still reaches the remove
        // task. The error call passes two arguments, the map and null, while multiGet and multiSet
        // pass one.
        if (keys == null) {
            val map = Arguments.createMap()
            map.putString("message", "Invalid key")
            callback.invoke(map, null)
            return
        }
        ReactThreadUtil.execute(
            multiRemoveTasks(
                keys,
                callback,
                this
            )
        )
    }

    /**
     * Recursively merges [source] into [target]; nested objects present in both are merged, other values are overwritten.
     */
    @Throws(JSONException::class)
    fun mergeJson(target: JSONObject, source: JSONObject) {
        // Example: target {a:{x:1,y:2},b:3} with source {a:{y:5},b:{z:1}} gives
        // {a:{x:1,y:5},b:{z:1}}. The key a holds an object on both sides, so it recurses. The key
        // b is not an object in target, so the source value replaces it.
        for (key in source.keys()) {
            val sourceValue = source.optJSONObject(key)
            val targetValue = target.optJSONObject(key)
            if (sourceValue != null && targetValue != null) {
                mergeJson(targetValue, sourceValue)
                // The recursive call changes targetValue in place, so this put stores again the
                // object that is already there.
                target.put(key, targetValue)
            } else {
                // This branch also covers an object landing on a non-object value and the reverse.
                // Arrays are replaced, not merged, because optJSONObject gives null for them.
                target.put(key, source[key])
            }
        }
    }

    /**
     * There is no empty-array guard here. An empty array still runs the task, which loops zero
     * times and calls back with no arguments.
     */
    override fun multiMerge(keyValueArray: ReadableArray, callback: Callback) {
        ReactThreadUtil.execute(
            multiMergeTasks(
                keyValueArray,
                callback,
                this
            )
        )
    }

    override fun clearSensitiveData() {
        // There is no callback, so the result of the clear is not reported back.
        ReactThreadUtil.execute(clearSensitiveDataTasks(this))
    }

    override fun getAllKeys(callback: Callback) {
        ReactThreadUtil.execute(allKeysTask(callback, this))
    }

    override fun clear(callback: Callback) {
        ReactThreadUtil.execute(
            clearTask(
                callback,
                this
            )
        )
    }

    /** Reads the keys and hands the callback [key, value] pairs (the read task's kind 1). */
    private fun multiGetTasks(keyArray: ReadableArray, callback: Callback, storage: DataStoreAsyncStorage) =
        com.google.firebase.perf.transport.c(keyArray, callback, storage, 1)

    /** Stores the [key, value] pairs (the write task's kind 1). */
    private fun multiSetTasks(keyValueArray: ReadableArray, callback: Callback, storage: DataStoreAsyncStorage) =
        com.google.firebase.perf.transport.d(keyValueArray, storage, callback, 1)

    /** Removes the keys (the remove task's kind 1). */
    private fun multiRemoveTasks(keys: ReadableArray, callback: Callback, storage: DataStoreAsyncStorage) =
        com.google.android.exoplayer2.video.DispatchRunnable(keys, callback, storage, 1)

    /** Hands the callback every stored key (the task runnable's kind 1). */
    private fun allKeysTask(callback: Callback, storage: DataStoreAsyncStorage) =
        com.ixtefen.reactpush.v5.migrate.MultiTaskRunnable(storage, callback, 1)

    /**
     * Merges each [key, value] pair into the stored JSON object under key (or stores value when the
     * key holds nothing). The first bad pair or failure stops the loop, pairs merged before it stay
     * merged, and the callback gets that error map; otherwise it is called with no arguments.
     */
    private fun multiMergeTasks(keyValueArray: ReadableArray, callback: Callback, storage: DataStoreAsyncStorage) =
        Runnable {
            // error ends up as null on success, as the check message from the loop, or as an
            // exception message. It decides which callback form is used below.
            val error = try {
                var invalid: String? = null
                for (i in 0 until keyValueArray.size()) {
                    val item = keyValueArray.getArray(i)
                    // Because of short-circuit order, getString(1) is only reached once the entry
                    // is known to have exactly two elements.
                    if (item == null || item.size() != 2 || item.getString(1) == null) {
                        invalid = "Invalid Value"
                        break
                    }
                    val key = item.getString(0)
                    // This !! cannot throw, because a null value already broke out of the loop
                    // above.
                    val value = item.getString(1)!!
                    // The key is checked after the value, so an entry with both null reports
                    // Invalid Value.
                    if (key == null) {
                        invalid = "Invalid key"
                        break
                    }
                    val stored = storage.datastore.getString(key)
                    // Example: with nothing stored for k, {"a":1} is stored as given, without
                    // parsing. With {"a":1} stored, merging {"b":2} stores {"a":1,"b":2}. If
                    // either string is not a JSON object, a JSONException is thrown and its
                    // message becomes the error.
                    val merged = if (stored == null) {
                        value
                    } else {
                        val target = JSONObject(stored)
                        storage.mergeJson(target, JSONObject(value))
                        target.toString()
                    }
                    storage.datastore.registerCallback<Any>(key, ResolutionCache(merged))
                }
                invalid
            } catch (e: Exception) {
                // A null exception message becomes an empty string, so any exception still gives a
                // non-null error and takes the error branch.
                e.message ?: ""
            }
            if (error != null) {
                val map = Arguments.createMap()
                map.putString("message", error)
                callback.invoke(map)
            } else {
                // Success is signalled by invoking the callback with no arguments, as clearTask
                // does.
                callback.invoke()
            }
        }

    /** Drops every stored entry, in memory and on disk. */
    private fun clearSensitiveDataTasks(storage: DataStoreAsyncStorage) =
        Runnable { storage.datastore.clearAll() }

    /** Drops every stored entry; the callback gets an error map on failure, else no arguments. */
    private fun clearTask(callback: Callback, storage: DataStoreAsyncStorage) =
        Runnable {
            try {
                // The success callback runs only after clearAll returns without throwing.
                storage.datastore.clearAll()
                callback.invoke()
            } catch (e: Exception) {
                val map = Arguments.createMap()
                // A null exception message is sent as an empty string.
                map.putString("message", e.message ?: "")
                callback.invoke(map)
            }
        }
}
