/*
 * React native module named GALogin that drives login and logout for the screen identified by
 * reactTag. showLoginScreen parses the JSON request and hands it to LoginHelper, which keeps the
 * promise. onActivityResult then resolves that promise with 0 or 2, depending on SppAuthManager's
 * login state. Any failure to start answers code 1 at once, and logout clears the pending state
 * before calling the provider.
 */
package com.dalveren.addon.authentication.bridge.react

import android.content.Intent
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.authentication.AuthProvider
import com.dalveren.addon.authentication.proto.AuthProtoRequest
import com.dalveren.addon.authentication.proto.AuthResponse
import com.dalveren.addon.common.JsonHelper
import com.dalveren.app.ui.auth.LoginAuthHandler
import com.dalveren.app.ui.auth2.spp.SppAuthManager
import com.dalveren.navigator.JsonSerializer
import com.dalveren.react.sdk.activity.ReactActivity2
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseActivityResultModule
import java.util.Objects

@ReactModule(name = RNLoginModule.NAME)
class RNLoginModule(reactContext: ReactApplicationContext, private val provider: AuthProvider):
    ReactBaseActivityResultModule<LoginHelper>(reactContext) {

  companion object {
    const val NAME = "GALogin"
  }

  @ReactMethod
  fun showLoginScreen(reactTag: Int, json: String?, promise: Promise) {
    try {
      val proto = JsonHelper.fromJson(json, AuthProtoRequest::class.java)
      // When parsing yields null, the tag does not match or there is no helper, the promise
      // resolves with code 1.
      if (proto != null && isMatchingReactTag(reactTag) && helper != null) {
        helper?.let {
          // currentActivity!! throws when no activity is attached, and the catch below turns that
          // into code 1.
          it.startLogin(
              reactTag, currentActivity!!, proto, BridgeCallback(promise))
        }
      } else {
        promise.resolve(JsonSerializer.toJson(AuthResponse(1)))
      }
    } catch (e: Exception) {
      promise.resolve(JsonSerializer.toJson(AuthResponse(1)))
    }
  }

  @ReactMethod
  fun logout(reactTag: Int, json: String?, promise: Promise) {
    try {
      if (isMatchingReactTag(reactTag)) {
        helper?.let {
          // Resetting both fields makes onActivityResult ignore any result that arrives later.
          it.pendingResolver = null
          it.requestCode = Int.MIN_VALUE
          it.provider.logout()
        }
      }
    } catch (ignore: Exception) {
    }
    // Resolves with null in every case, even when the tag did not match or logout threw.
    promise.resolve(null)
  }

  override fun getName(): String = NAME

  /**
   * Each call builds a new helper that shares this module's provider.
   */
  override fun initHelper(activity: ReactActivity2?): LoginHelper {
    return LoginHelper(provider)
  }

  override fun onNewIntent(intent: Intent?) {
  }

  /**
   * The Android requestCode argument is not compared; a result is matched only by the tag stored
   * in the helper.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    val helper = helper ?: return
    if (!isMatchingReactTag(helper.requestCode)) return
    helper.pendingResolver?.apply {
      // The provider is expected to be the app's login handler
      Objects.requireNonNull(helper.provider as LoginAuthHandler)
      // Code 2 is sent when the user is still logged out after the login screen returns; code 0
      // when logged in.
      resolve(AuthResponse(if (SppAuthManager.get().isLoggedIn()) 0 else 2))
      // Clearing both fields makes the resolution one-shot, so a second result for the same tag is
      // ignored.
      helper.pendingResolver = null
      helper.requestCode = Int.MIN_VALUE
    }
  }
}
