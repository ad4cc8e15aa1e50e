/*
 * Exposes a React Native module that keeps string values in one MMKV store. Each of get, set and
 * remove parses its JSON argument into a request object, passes the key through
 * SecureStringUtils.hashKey and then touches MMKV. Because all three apply the same key transform,
 * a value written by set is found by get and remove only through that transform.
 */
package com.dalveren.app.react.modules.app.encryptedasyncstorage

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.app.security.SecureStringUtils
import com.dalveren.app.web.WebRegister
import com.dalveren.navigator.JsonSerializer
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.tencent.mmkv.MMKV

@ReactModule(name = EncryptedAsyncStorageModule.NAME)
class EncryptedAsyncStorageModule(context: ReactApplicationContext) :
    ReactContextBaseJavaModule(context) {

    private val mmkv: MMKV

    companion object {
        const val NAME = "GAEncryptedAsyncStorage"
    }

    init {
        // Opened once per module instance; every call below reads and writes this single store.
        mmkv = MMKV.mmkvWithID("rn_encrypted_async_storage")
    }

    override fun getName(): String {
        return NAME
    }

    @ReactMethod
    fun get(data: String, promise: Promise) {
        val getData = WebRegister.fromJson(data, GetData::class.java)
        val encryptedKey = SecureStringUtils.hashKey(getData.key)

        // A missing key gives null from decodeString, so the elvis resolves an empty string. A
        // stored empty value therefore looks the same as no value.
        val resolveValue = mmkv.decodeString(encryptedKey)?.let {
            SecureStringUtils.decrypt(it)
        } ?: ""

        promise.resolve(
            JsonSerializer.toJson(GetDataResponse(data = resolveValue))
        )
    }

    @ReactMethod
    fun remove(data: String, promise: Promise) {
        val removeDataReq = WebRegister.fromJson(data, RemoveData::class.java)
        val encryptedKey = SecureStringUtils.hashKey(removeDataReq.key)

        mmkv.removeValueForKey(encryptedKey)

        promise.resolve(
            JsonSerializer.toJson(
                DataResponse.success<Any>()
            )
        )
    }

    @ReactMethod
    fun set(data: String, promise: Promise) {
        val setDataReq = WebRegister.fromJson(data, SetData::class.java)
        val encryptedKey = SecureStringUtils.hashKey(setDataReq.key)
        val encryptedValue = SecureStringUtils.encrypt(setDataReq.value)

        mmkv.encode(encryptedKey, encryptedValue)

        promise.resolve(
            JsonSerializer.toJson(
                DataResponse.success<Any>()
            )
        )
    }

}
