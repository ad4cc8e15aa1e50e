/*
 * Forwards results from LiveData, Firebase deferred providers, the data bridge, BCA operations and
 * Play split-install tasks to its host, turning each into the host's own type on the way. Only
 * onChanged reads kind: kind 0 triggers login success handling, and any other kind copies a
 * loading flag into the activity view model. The file-level suppression lets the code reach
 * declarations Kotlin would otherwise hide, such as the Crashlytics internal proxy.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package com.renreren.login.ui.activity

import com.dalveren.addon.bcaflazz.proto.BaseModel
import androidx.lifecycle.Observer
import com.google.android.gms.tasks.OnFailureListener
import com.dalveren.addon.bcaflazz.proto.BcaFlazzResponse
import com.dalveren.addon.bcaflazz.proto.BcaOperation
import com.dalveren.addon.databridge.DataBridge
import com.dalveren.addon.databridge.proto.DataBridgeResult
import com.dalveren.addon.databridge.proto.WebBridgeResponse
import com.dalveren.core.dynamicdelivery.globalsplitinstall.Error
import com.dalveren.core.dynamicdelivery.globalsplitinstall.tasks.SplitTaskFailureListener
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.dalveren.dalnezo.common.ui.BaseFragment
import com.dalveren.web.sdk.bridge.internal.WebPromise

/**
 * The required host type depends on the callback. onChanged needs a LoginOTPActivity for kind 0
 * and a BaseFragment otherwise. onResult needs a WebPromise, onResponse a BridgeCallback, and
 * onFailure an SplitTaskFailureListener.
 */
class ResultCallbackAdapter(val host: Any, val kind: Int) :
  Observer<Any?>,
  com.google.firebase.inject.Deferred.DeferredHandler<Any?>,
  DataBridge.Callback2,
  BcaOperation.Callback<BaseModel>,
  OnFailureListener {
  public override fun onChanged(success: Any?) {
    when (kind) {
      0 -> {
        val host = host as LoginOTPActivity
        val loggedIn = success as Boolean?
        if (loggedIn != null && loggedIn) {
          host.onLoginSucceeded()
        }
      }
      else -> {
        val host = host as BaseFragment<*, *>
        // The value is written unchanged, null included, through setValue, which LiveData allows
        // only on the main thread.
        host.activityViewModel.isLoading.setValue(success as Boolean?)
      }
    }
  }

  public override fun onResult(response: DataBridgeResult) {
    val webPromise = host as WebPromise<Any?>
    // Success resolves with code 0, the data as a string and an empty message; Failure resolves
    // with its own code and message and null data; any other result resolves nothing.
    if (response is DataBridgeResult.Success) {
      webPromise.resolve(WebBridgeResponse<String>(0, response.data.toString(), ""))
    } else if (response is DataBridgeResult.Failure) {
      webPromise.resolve(WebBridgeResponse<String>(response.errorCode, null, response.errorMessage))
    }
  }

  /**
   * Casts the provided value to CrashlyticsNativeComponent and sets it on the proxy's
   * availableNativeComponent.
   */
  public override fun handle(provider: com.google.firebase.inject.Provider<Any?>) {
    (host as com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy).availableNativeComponent.set(provider.get() as com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent)
  }

  public override fun onResponse(response: BcaFlazzResponse<out BaseModel>) {
    (host as BridgeCallback<BcaFlazzResponse<out BaseModel>>).resolve(response)
  }

  public override fun onFailure(e: Exception) {
    val listener = host as SplitTaskFailureListener
    var error: Error? = null
    // A SplitInstallException keeps its error code and message; any other exception is wrapped
    // with Error(e) alone.
    if (e is com.google.android.play.core.splitinstall.SplitInstallException) {
      error = Error(e.errorCode, e.message, e)
    } else {
      error = Error(e)
    }
    if (error != null) {
      listener.onFailure(error)
    }
  }
}
