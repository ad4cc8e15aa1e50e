package com.renreren.login.rnmodule

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback

/**
 * The OAuth agent ("GAOAuthAgent"): JS asks it for the authorization credential of a partner
 * sign-in. This build carries no partner sign-in service, so each request is answered on the UI
 * thread (ModuleRunnable kind 0) with an error naming the requested type; nothing is signed in.
 */
@ReactModule(name = GAOAuthAgentModule.NAME)
class GAOAuthAgentModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {

    override fun getName() = NAME

    @ReactMethod
    fun getAuthorizationCredential(type: Int, params: String?, promise: Promise) {
        UiThreadUtil.runOnUiThread(ModuleRunnable(this, type, params, BridgeCallback<BridgeResult2<Nothing>>(promise), 0))
    }

    companion object {
        const val NAME = "GAOAuthAgent"

        @JvmStatic
        fun runAuthorizationCredential(
            module: GAOAuthAgentModule,
            type: Int,
            params: String?,
            callback: BridgeCallback<BridgeResult2<Nothing>>
        ) {
            callback.resolve(BridgeResult2.error("No sign-in service for credential type $type"))
        }
    }
}
