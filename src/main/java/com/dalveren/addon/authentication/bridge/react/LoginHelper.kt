/*
 * Holds the single pending React login between startLogin and the activity result. startLogin
 * either answers at once or stores the resolver and the tag as requestCode, then starts the
 * provider's login. RNLoginModule later reads and resets both fields in onActivityResult or
 * logout.
 */
package com.dalveren.addon.authentication.bridge.react

import android.app.Activity
import com.dalveren.addon.authentication.AuthProvider
import com.dalveren.addon.authentication.proto.AuthProtoRequest
import com.dalveren.addon.authentication.proto.AuthResponse
import com.dalveren.app.data.store.PrefStores
import com.dalveren.app.ui.auth.LoginAuthHandler
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.dalveren.react.sdk.bridge.modules.base.ReactModuleHelper
import java.util.Objects

class LoginHelper(val provider: AuthProvider) : ReactModuleHelper() {

  /**
   * Set only when a login actually starts; RNLoginModule clears it after resolving.
   */
  var pendingResolver: BridgeCallback<AuthResponse>? = null
  // Int.MIN_VALUE marks that no login is pending
  var requestCode = Int.MIN_VALUE

  fun startLogin(
      reactTag: Int,
      activity: Activity,
      request: AuthProtoRequest,
      resolver: BridgeCallback<AuthResponse>
  ) {
    // Fail right away if the user is logged in to a B account
    Objects.requireNonNull(provider as LoginAuthHandler)
    // The stored flag reads as false when it is absent; this early answer leaves the pending
    // fields untouched.
    if (PrefStores.getInstance().getPref("isToBAccount").get(false) as Boolean) {
      resolver.resolve(AuthResponse(1))
      return
    }

    // Stored before login starts, so the activity-result callback can find the resolver and match
    // the tag.
    pendingResolver = resolver
    requestCode = reactTag
    provider.login(activity, request)
  }
}
