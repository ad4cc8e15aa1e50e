/*
 * Exposes the disk cache to React Native JavaScript as the LRUCache module, with get, put, remove
 * and removeAll. Each method parses its JSON params with Gson where needed, runs a task on the
 * RxJava io scheduler, and resolves the promise with a BridgeResult string. Errors inside a task
 * do not reject the promise; they resolve it with a numeric fail code. The DiskCache is built
 * lazily and then shared by all four methods.
 */
package com.dalveren.app.react.modules.app.LRUCache

import android.text.TextUtils
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.app.react.protocol.BridgeResult
import com.dalveren.app.web.WebRegister
import com.dalveren.core.filestorage.FileStorage
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

@ReactModule(name = "LRUCache")
class LRUCacheModule(
    val reactContext: ReactApplicationContext,
    val fileStorage: FileStorage
) : ReactContextBaseJavaModule(reactContext) {
    /**
     * Lazy creation runs on whichever thread first reads this property, which is the bridge thread
     * when a task is built, so the disk is opened there.
     */
    val cache: DiskCache by lazy { DiskCache(fileStorage = fileStorage) }

    override fun getName(): String {
        return "LRUCache"
    }

    @ReactMethod
    fun get(params: String, promise: Promise) {
        val request = WebRegister.GSON.fromJson(params, GetRequest::class.java)

        if (TextUtils.isEmpty(request.key())) {
            // get answers a missing key with code 1, while put uses code 2 for the same case.
            promise.resolve(BridgeResult.fail(1).toString())
            return
        }

        // If the cache never opened, reading its lateinit field inside the task throws on the io
        // thread, and the error branch below resolves fail(2).
        Single.fromCallable(CacheTask(cache, request.key()))
            .subscribeOn(Schedulers.io())
            .subscribe({
                           promise.resolve(BridgeResult.success(it).toString())
                       }, { e: Throwable ->
                           promise.resolve(BridgeResult.fail(2).toString())
                       })
    }

    @ReactMethod
    fun put(params: String, promise: Promise) {
        val request = WebRegister.GSON.fromJson(params, PutRequest::class.java)

        if (TextUtils.isEmpty(request.key()) || TextUtils.isEmpty(request.value())) {
            promise.resolve(BridgeResult.fail(2).toString())
            return
        }
        // PutTask takes the value before the key, the reverse of the request's order.
        Completable.fromAction(PutTask(cache, request.value(), request.key()))
            .subscribeOn(Schedulers.io())
            .subscribe({
                           notifyPutSuccess(promise)
                       }, { e: Throwable ->
                           promise.resolve(BridgeResult.fail(2).toString())
                       })

    }

    @ReactMethod
    fun remove(params: String, promise: Promise) {
        val request = WebRegister.GSON.fromJson(params, GetRequest::class.java)

        // remove reads its key through the same GetRequest shape that get uses.
        Completable.fromAction(RemoveTask(cache, request.key()))
            .subscribeOn(Schedulers.io())
            .subscribe({
                           notifyRemoveSuccess(promise)
                       }, { e: Throwable ->
                           promise.resolve(BridgeResult.fail(1).toString())
                       })
    }

    @ReactMethod
    fun removeAll(params: String, promise: Promise) {
        // params is not read here, and the task clears every entry in the cache.
        Completable.fromAction(ClearTask(cache))
            .subscribeOn(Schedulers.io())
            .subscribe({
                           notifyRemoveAllSuccess(promise)
                       }, { e: Throwable ->
                           promise.resolve(BridgeResult.fail(1).toString())
                       })
    }

    companion object {

        /**
         * All three notify helpers resolve the same empty success result, with no payload.
         */
        fun notifyRemoveAllSuccess(promise: Promise) {
            promise.resolve(BridgeResult.success().toString())
        }

        fun notifyRemoveSuccess(promise: Promise) {
            promise.resolve(BridgeResult.success().toString())
        }

        fun notifyPutSuccess(promise: Promise) {
            promise.resolve(BridgeResult.success().toString())
        }
    }

}
