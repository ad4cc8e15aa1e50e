/*
 * Web bridge handler named logout that calls the provider's logout only when its context is an
 * Activity; it has no payload and sends no response here.
 */
package com.dalveren.addon.authentication.bridge.web

import android.app.Activity
import android.content.Context
import com.dalveren.addon.authentication.AuthProvider
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

class LogoutBridgeModule(context: Context, val provider: AuthProvider) :
    BridgeHandler<Void, Void>(
        context, Void::class.java, Void::class.java) {

  override fun onBridgeCalled(proto: Void?) {
    context?.let { it as? Activity }?.let { provider.logout() }
  }

  override fun getModuleName(): String = "logout"
}
