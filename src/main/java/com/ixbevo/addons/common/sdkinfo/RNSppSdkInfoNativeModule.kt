/*
 * Exposes the SDK's interceptor host list and a formatted version string to React Native in two
 * ways: as module constants and through the async getSDKInfo method. Both paths read
 * SdkState.interceptorHosts while synchronized on SdkState.INSTANCE. If that read throws, they log
 * the error and fall back to an empty list. getSDKInfo wraps the same two values in SdkInfoResult
 * and resolves with its Gson JSON.
 */
package com.ixbevo.addons.common.sdkinfo

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.addons.common.sdkinfo.proto.SdkInfoResult
import com.ixbevo.basesdk.SdkState
import com.ixbevo.basesdk.util.VersionUtils
import com.ixbevo.network.gateway.util.GsonHolder

@ReactModule(name = RNSppSdkInfoNativeModule.NAME)
class RNSppSdkInfoNativeModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    companion object {
        const val NAME = "SPPSDKInfo"
        private const val TAG = "RNSppSdkInfoNativeModule"
    }

    override fun getName(): String {
        return NAME
    }

    override fun getConstants(): Map<String, Any> {
        // The host list is read under the SDK state lock
        val interceptorHostsList: List<String> = try {
            synchronized(SdkState.INSTANCE) { SdkState.interceptorHosts }
        } catch (e: Throwable) {
            // Any Throwable, errors included, is logged and replaced by an empty list, so the
            // constants map is still built.
            SdkUtil.logErrorPrefixedThrowable(TAG, "get intercept hosts error. ", e)
            emptyList()
        }
        SdkUtil.logDebugPrefixed(TAG, "interceptorHosts inject constants ---> $interceptorHostsList")
        // These keys match SdkInfoResult's serialized names, so JS sees the same field names
        // whether it reads constants or parses getSDKInfo's JSON.
        return mapOf(
            "interceptDomainList" to interceptorHostsList,
            "version" to VersionUtils.formatVersion("1.60.0", 2)
        )
    }

    @ReactMethod
    fun getSDKInfo(promise: Promise) {
        val interceptorHostsList: List<String> = try {
            synchronized(SdkState.INSTANCE) { SdkState.interceptorHosts }
        } catch (e: Throwable) {
            SdkUtil.logErrorPrefixedThrowable(TAG, "get intercept hosts error. ", e)
            emptyList()
        }
        val result = SdkInfoResult(interceptorHostsList, VersionUtils.formatVersion("1.60.0", 2))
        SdkUtil.logDebugPrefixed(TAG, "[getSDKInfo]  result -> $result")
        // The promise resolves with a JSON string rather than a map, so the JS side has to parse
        // it.
        promise.resolve(GsonHolder.getGson().toJson(result))
    }
}
