/*
 * Answers React Native account-info requests by asking UserInfoProvider for the uid and resolving
 * with an AccountInfoResponse. Success carries error 0, an empty message and the uid. An exception
 * thrown while getUid runs instead yields error 1 with the exception message and no data. The
 * params string is only logged.
 */
package com.ixbevo.addons.common.sdkinfo

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.livechat.addon.common.PromiseResolver
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.addons.common.sdkinfo.proto.AccountInfo
import com.ixbevo.addons.common.sdkinfo.proto.AccountInfoResponse
import com.ixbevo.addons.common.sdkinfo.provider.UserInfoProvider

@ReactModule(name = SPPUserInfoModule.NAME)
class SPPUserInfoModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    companion object {
        const val NAME = "SPPUserInfo"
        private const val TAG = "SPPUserInfoModule"
    }

    /**
     * A single provider per module instance serves every call.
     */
    val provider = UserInfoProvider()

    override fun getName(): String {
        return NAME
    }

    @ReactMethod
    fun getAccountInfo(params: String, promise: Promise) {
        SdkUtil.logDebugPrefixed(TAG, "[getAccountInfo] params: $params")
        val promiseResolver = PromiseResolver(promise, 1)
        try {
            // Only exceptions raised while getUid is running reach the catch below; if the
            // callback runs later, a failure inside it is outside this try.
            provider.getUid { uid ->
                val builder = AccountInfo.Builder()
                builder.uid = uid
                val accountInfo = AccountInfo(builder)
                val rsp = AccountInfoResponse(0, "", accountInfo)
                promiseResolver.resolve(rsp)
            }
        } catch (e: Exception) {
            // e.message may be null, which the nullable errorMessage field accepts.
            promiseResolver.resolve(AccountInfoResponse(1, e.message, null))
        }
    }
}
