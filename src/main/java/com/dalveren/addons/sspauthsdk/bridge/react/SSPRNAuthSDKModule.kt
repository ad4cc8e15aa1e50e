package com.dalveren.addons.sspauthsdk.bridge.react

import com.dalveren.addons.sspauthsdk.SspAuthHost
import com.dalveren.dalnezo.util.ResultCallback
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

/**
 * The auth SDK's React module. Its answers are posted to the main thread as SspAuthCallbackTask,
 * SspAuthErrorTask and SspAuthResultTask (kind 0), which land in the notify functions below: each
 * resolves the call's ResultCallback with the code and message (code 0 is success).
 */
class SSPRNAuthSDKModule(
    context: ReactApplicationContext,
    val delegate: SspAuthHost
) : ReactContextBaseJavaModule(context) {

    override fun getName(): String = NAME

    companion object {
        const val NAME = "SSPRNAuthSDK"

        @JvmStatic
        fun notifyCallback(module: SSPRNAuthSDKModule, code: Int, message: String?, callback: ResultCallback<*>?) {
            resolve(callback, code, message)
        }

        @JvmStatic
        fun notifyError(module: SSPRNAuthSDKModule, code: Int, message: String?, callback: ResultCallback<*>?) {
            resolve(callback, code, message)
        }

        @JvmStatic
        fun notifyResult(module: SSPRNAuthSDKModule, code: Int, message: String?, callback: ResultCallback<*>?) {
            resolve(callback, code, message)
        }

        @Suppress("UNCHECKED_CAST")
        private fun resolve(callback: ResultCallback<*>?, code: Int, message: String?) {
            val response: DataResponse<Any> =
                if (code == DataResponse.SUCCESS) DataResponse.success() else DataResponse.error(code, message)
            (callback as ResultCallback<DataResponse<Any>>?)?.resolve(response)
        }
    }
}
