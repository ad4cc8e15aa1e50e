/*
 * Web bridge handler named login that starts the provider's login flow for a parsed
 * AuthProtoRequest. If SppAuthManager already reports a logged-in user, it answers ErrorResult(1)
 * and stops. Otherwise it needs an Activity context and a non-null request, and it does nothing
 * when either is missing.
 */
package com.dalveren.addon.authentication.bridge.web

import android.app.Activity
import android.content.Context
import com.dalveren.addon.authentication.AuthProvider
import com.dalveren.addon.authentication.proto.AuthProtoRequest
import com.dalveren.addon.common.ErrorResult
import com.dalveren.app.ui.auth.LoginAuthHandler
import com.dalveren.app.ui.auth2.spp.SppAuthManager
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import java.util.Objects

class LoginBridgeModule(context: Context, val provider: AuthProvider) :
    BridgeHandler<AuthProtoRequest, ErrorResult>(
        context, AuthProtoRequest::class.java, ErrorResult::class.java) {
  override fun onBridgeCalled(proto: AuthProtoRequest?) {
    // The provider is expected to be the app's login handler
    Objects.requireNonNull(provider as LoginAuthHandler)
    if (SppAuthManager.get().isLoggedIn()) {
      sendResponse(ErrorResult(1))
      return
    }
    // No response is sent from this path.
    context
        ?.let { it as? Activity }
        ?.let { activity ->
          proto?.let { provider.login(activity, it) }
        }
  }

  override fun getModuleName(): String = "login"
}
