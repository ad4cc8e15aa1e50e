/*
 * A React Native bridge module that serves JavaScript key-value storage calls from the default
 * MMKV instance, and can stand in for an existing module of the same name. Each bridge method
 * checks its input on the calling thread, then posts the real work to the UI queue thread through
 * ReactThreadUtil. The companion-object helpers do the MMKV reads and writes and answer through
 * the JS callback, with an error map holding a "message" string as the first argument. An optional
 * Listener stored on the module gets onStart before an operation and onFinish after one that
 * succeeds. multiMerge deep-merges JSON objects into stored values through getMergedVal and
 * deepMergeInto, and two cleanup entry points wipe the store without a callback.
 */
package com.dalveren.react.sdk.bridge.modules.app.storage

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.modules.common.ModuleDataCleaner
import com.dalveren.react.sdk.util.ReactThreadUtil
import com.tencent.mmkv.MMKV
import org.json.JSONException
import org.json.JSONObject

/**
 * The annotation name has to match getName, because JavaScript finds the module by that string.
 */
@ReactModule(name = "AsyncSQLiteDBStorage")
open class MMKVAsyncStorageModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext), ModuleDataCleaner.Cleanable {
    /**
     * Starts as null and is set from outside the class. The helpers check it on every call and
     * reach it through the module argument they are given.
     */
    var mMMKVAsyncStorageModuleListener: Listener? = null
    override fun getName(): String {
        return "AsyncSQLiteDBStorage"
    }

    /**
     * try override existing async storage module
     */
    override fun canOverrideExistingModule(): Boolean {
        return true
    }

    init {
        // initialize MMKV only if it has not been initialized yet
        if (MMKV.getRootDir() == null) {
            // Every operation below calls MMKV.defaultMMKV(), which needs MMKV to be initialized
            // first, so this has to run before any bridge call is handled.
            MMKV.initialize(reactContext)
        }
    }

    /**
     * 接口：kv存储监听
     */
    interface Listener {
        fun onStart()
        fun onFinish()
    }

    @Throws(
        JSONException::class
    )
    /**
     * When the key has no stored value, the new string is returned as it is, without parsing, so
     * even non-JSON text is accepted on a first merge. When a value is stored, both strings must
     * parse as JSON objects, or a JSONException reaches multiMerge's catch. Example: stored
     * {"a":{"x":1},"b":2} merged with {"a":{"y":3},"b":4} gives {"a":{"x":1,"y":3},"b":4}.
     */
    private fun getMergedVal(key: String, value: String): String {
        var handledVal = value
        val oldVal = MMKV.defaultMMKV().decodeString(key)
        if (oldVal != null) {
            val oldJSON = JSONObject(oldVal)
            val newJSON = JSONObject(value)
            deepMergeInto(oldJSON, newJSON)
            handledVal = oldJSON.toString()
        }
        return handledVal
    }

    @Throws(
        JSONException::class
    )
    /**
     * Mutates target in place, recursing only where both sides hold an object under the same key.
     * Keys found only in target are kept.
     */
    private fun deepMergeInto(target: JSONObject, source: JSONObject) {
        val keys = source.keys()

        // noinspection WhileLoopReplaceableByForEach
        while (keys.hasNext()) {
            val key = keys.next()
            val sourceVal = source.optJSONObject(key)
            val targetVal = target.optJSONObject(key)

            // both of them are json object, then merge them
            if (sourceVal != null && targetVal != null) {
                deepMergeInto(targetVal, sourceVal)
                target.put(key, targetVal)
            } else {
                // Arrays, scalars and JSONObject.NULL from source replace whatever target held,
                // even when target held an object.
                target.put(key, source[key])
            }
        }
    }

    @ReactMethod
    open fun multiGet(keys: ReadableArray?, callback: Callback) {
        // Answers in the same (error, result) two-argument shape that runMultiGet uses, so the JS
        // side can read both the same way.
        if (keys == null) {
            val error = Arguments.createMap().apply {
                putString("message", "Invalid key")
            }
            callback.invoke(error, null)
            return
        }
        ReactThreadUtil.runOnUIQueueThread { runMultiGet(this, keys, callback) }
    }

    @ReactMethod
    open fun multiSet(keyValueArray: ReadableArray, callback: Callback) {
        // An empty batch is reported as an error instead of being accepted as a no-op.
        if (keyValueArray.size() == 0) {
            val error = Arguments.createMap().apply {
                putString("message", "Invalid key")
            }
            callback.invoke(error)
            return
        }
        ReactThreadUtil.runOnUIQueueThread { runMultiSet(this, keyValueArray, callback) }
    }

    @ReactMethod
    open fun multiMerge(keyValueArray: ReadableArray, callback: Callback) {
        // Follows the same validate-and-write loop as runMultiSet, but each value goes through
        // getMergedVal before it is encoded.
        val runnable = Runnable {
            if (mMMKVAsyncStorageModuleListener != null) {
                val startTime = System.currentTimeMillis()
                mMMKVAsyncStorageModuleListener!!.onStart()
            }
            val storage = MMKV.defaultMMKV()
            var error: WritableMap? = null
            try {
                // an invalid entry sets the error, the remaining entries are still merged
                for (i in 0 until keyValueArray.size()) {
                    val jsArray = keyValueArray.getArray(i)
                    // Each entry must be a two-element [key, value] array. The error variable is
                    // overwritten on each bad entry, so the callback sees only the last one.
                    if (jsArray == null || jsArray.size() != 2) {
                        error = Arguments.createMap().apply {
                            putString("message", "Invalid Value")
                        }
                    } else if (jsArray.getString(0) == null) {
                        error = Arguments.createMap().apply {
                            putString("message", "Invalid key")
                        }
                    } else if (jsArray.getString(1) == null) {
                        error = Arguments.createMap().apply {
                            putString("message", "Invalid Value")
                        }
                    } else {
                        // getMergedVal reads the old value before encode overwrites it, so the
                        // merge always starts from what was stored.
                        storage.encode(jsArray.getString(0),
                                getMergedVal(jsArray.getString(0).toString(), jsArray.getString(1).toString()))
                    }
                }
            } catch (ex: Exception) {
                error = Arguments.createMap().apply {
                    putString("message", ex.message ?: "")
                }
            }
            // On error onFinish is not called, so the listener sees onStart without a matching
            // onFinish.
            if (error != null) {
                callback.invoke(error)
            } else {
                if (mMMKVAsyncStorageModuleListener != null) {
                    val endTime = System.currentTimeMillis()
                    mMMKVAsyncStorageModuleListener!!.onFinish()
                }
                callback.invoke()
            }
        }
        ReactThreadUtil.runOnUIQueueThread(runnable)
    }

    @ReactMethod
    open fun multiRemove(keyValueArray: ReadableArray, callback: Callback) {
        // An empty key list is answered with an error on the calling thread and nothing is queued.
        if (keyValueArray.size() == 0) {
            if (mMMKVAsyncStorageModuleListener != null) {
                val endTime = System.currentTimeMillis()
                mMMKVAsyncStorageModuleListener!!.onFinish()
            }
            val error = Arguments.createMap().apply {
                putString("message", "Invalid Value")
            }
            callback.invoke(error)
            return
        }
        ReactThreadUtil.runOnUIQueueThread { runMultiRemove(this, keyValueArray, callback) }
    }

    @ReactMethod
    open fun clear(callback: Callback) {
        ReactThreadUtil.runOnUIQueueThread { runClear(this, callback) }
    }

    /**
     * Hook from ModuleDataCleaner.Cleanable. It removes every key in the default instance
     * asynchronously, without a callback to confirm it.
     */
    override fun clearSensitiveData() {
        ReactThreadUtil.runOnUIQueueThread { runClearSensitiveData() }
    }

    /**
     * 按存储大小清理存储, 达到阈值则清空缓存
     *
     * @param threshold 阈值
     */
    fun clearStorage(threshold: Long) {
        // totalSize is the size of the default instance's storage. Example: a threshold of 10 MB
        // and a size of 12 MB clears everything, while 8 MB keeps it. Any exception is swallowed,
        // so the caller never learns of a failure.
        ReactThreadUtil.runOnUIQueueThread(Runnable {
            try {
                if (MMKV.defaultMMKV().totalSize() >= threshold) {
                    MMKV.defaultMMKV().clearAll()
                }
            } catch (e: Exception) {
            }
        })
    }

    @ReactMethod
    open fun getAllKeys(callback: Callback) {
        ReactThreadUtil.runOnUIQueueThread { runGetAllKeys(this, callback) }
    }

    companion object {
        const val TAG = "MMKVAsyncStorageModule"
        @JvmStatic
        fun runClear(module: MMKVAsyncStorageModule, callback: Callback) {
            if (module.mMMKVAsyncStorageModuleListener != null) {
                val startTime = System.currentTimeMillis()
                module.mMMKVAsyncStorageModuleListener!!.onStart()
            }
            try {
                MMKV.defaultMMKV().clearAll()
                if (module.mMMKVAsyncStorageModuleListener != null) {
                    val endTime = System.currentTimeMillis()
                    module.mMMKVAsyncStorageModuleListener!!.onFinish()
                }
                callback.invoke()
            } catch (ex: Exception) {
                val error = Arguments.createMap().apply {
                    putString("message", ex.message ?: "")
                }
                callback.invoke(error)
            }
        }

        @JvmStatic
        fun runClearSensitiveData() {
            try {
                MMKV.defaultMMKV().clearAll()
            } catch (e: Exception) {
            }
        }

        @JvmStatic
        fun runMultiSet(module: MMKVAsyncStorageModule, keyValueArray: ReadableArray, callback: Callback) {
            if (module.mMMKVAsyncStorageModuleListener != null) {
                val startTime = System.currentTimeMillis()
                module.mMMKVAsyncStorageModuleListener!!.onStart()
            }
            var error: WritableMap? = null
            try {
                val storage = MMKV.defaultMMKV()
                // an invalid entry sets the error, the remaining entries are still stored
                for (i in 0 until keyValueArray.size()) {
                    val jsArray = keyValueArray.getArray(i)
                    if (jsArray == null || jsArray.size() != 2) {
                        error = Arguments.createMap().apply {
                            putString("message", "Invalid Value")
                        }
                    } else if (jsArray.getString(0) == null) {
                        error = Arguments.createMap().apply {
                            putString("message", "Invalid key")
                        }
                    } else if (jsArray.getString(1) == null) {
                        error = Arguments.createMap().apply {
                            putString("message", "Invalid Value")
                        }
                    } else {
                        // Only entries that pass the checks are written, so a batch with one bad
                        // pair still stores the valid ones.
                        storage.encode(jsArray.getString(0), jsArray.getString(1))
                    }
                }
            } catch (ex: Exception) {
                error = Arguments.createMap().apply {
                    putString("message", ex.message ?: "")
                }
            }
            if (error != null) {
                callback.invoke(error)
            } else {
                if (module.mMMKVAsyncStorageModuleListener != null) {
                    val endTime = System.currentTimeMillis()
                    module.mMMKVAsyncStorageModuleListener!!.onFinish()
                }
                callback.invoke()
            }
        }

        @JvmStatic
        fun runMultiRemove(module: MMKVAsyncStorageModule, keyValueArray: ReadableArray, callback: Callback) {
            if (module.mMMKVAsyncStorageModuleListener != null) {
                val startTime = System.currentTimeMillis()
                module.mMMKVAsyncStorageModuleListener!!.onStart()
            }
            var error: WritableMap?
            try {
                val storage = MMKV.defaultMMKV()
                for (i in 0 until keyValueArray.size()) {
                    storage.removeValueForKey(keyValueArray.getString(i))
                }
                error = null
            } catch (ex: Exception) {
                error = Arguments.createMap().apply {
                    putString("message", ex.message ?: "")
                }
            }
            if (error != null) {
                callback.invoke(error)
            } else {
                if (module.mMMKVAsyncStorageModuleListener != null) {
                    val endTime = System.currentTimeMillis()
                    module.mMMKVAsyncStorageModuleListener!!.onFinish()
                }
                callback.invoke()
            }
        }

        @JvmStatic
        fun runGetAllKeys(module: MMKVAsyncStorageModule, callback: Callback) {
            if (module.mMMKVAsyncStorageModuleListener != null) {
                val startTime = System.currentTimeMillis()
                module.mMMKVAsyncStorageModuleListener!!.onStart()
            }
            val array = Arguments.createArray()
            try {
                // Keys are pushed in the order MMKV returns them.
                for (key in MMKV.defaultMMKV().allKeys()!!) {
                    array.pushString(key)
                }
                if (module.mMMKVAsyncStorageModuleListener != null) {
                    val endTime = System.currentTimeMillis()
                    module.mMMKVAsyncStorageModuleListener!!.onFinish()
                }
                callback.invoke(null, array)
            } catch (ex: Exception) {
                val error = Arguments.createMap().apply {
                    putString("message", ex.message ?: "")
                }
                callback.invoke(error, null)
            }
        }

        @JvmStatic
        fun runMultiGet(module: MMKVAsyncStorageModule, keys: ReadableArray, callback: Callback) {
            if (module.mMMKVAsyncStorageModuleListener != null) {
                val startTime = System.currentTimeMillis()
                module.mMMKVAsyncStorageModuleListener!!.onStart()
            }
            val response = Arguments.createArray()
            try {
                val storage = MMKV.defaultMMKV()
                for (i in 0 until keys.size()) {
                    val key = keys.getString(i)
                    val `val` = storage.decodeString(key)
                    val result = Arguments.createArray()
                    result.pushString(key)
                    result.pushString(`val`)
                    response.pushArray(result)
                }
                if (module.mMMKVAsyncStorageModuleListener != null) {
                    val endTime = System.currentTimeMillis()
                    module.mMMKVAsyncStorageModuleListener!!.onFinish()
                }
                callback.invoke(null, response)
            } catch (ex: Exception) {
                val error = Arguments.createMap().apply {
                    putString("message", ex.message ?: "")
                }
                callback.invoke(error, null)
            }
        }
    }
}
