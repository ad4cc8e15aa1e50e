/*
 * Runs one of several deferred tasks selected by action. Each task reads its inputs from the
 * untyped slots p1, p2 and p3 in an order fixed per action. Index 0 completes a successful OTP
 * request, 1 forwards to GaugeManager, 2 stores a data-store entry and resolves a web promise, and
 * 4 shows a long toast for an error. Any other value, 3 included, delivers a supplier's value to a
 * callback.
 */
package com.renreren.login.ui.activity

import android.app.Application
import android.widget.Toast
import com.google.firebase.perf.session.gauges.GaugeManager
import com.google.firebase.perf.v1.ApplicationProcessState
import com.dalveren.addon.common.BaseResponse2
import com.dalveren.addon.datastore.bridge.web.SaveBridgeModule
import com.dalveren.addon.datastore.proto.DataStoreRequest
import com.dalveren.addon.datastore.proto.StatusResponse
import com.dalveren.addon.databridge.DataBridge
import com.dalveren.addon.databridge.proto.DataBridgeResult
import com.dalveren.addon.databridge.proto.TextTransformRequest
import com.dalveren.addon.databridge.proto.TextTransformResponse
import com.dalveren.sz.reinforce.Aegis
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.web.sdk.bridge.internal.WebPromise
import com.ixbevo.network.gateway.api.GatewayCallback
import com.renreren.login.model.bean.PreLoginRequest
import org.chromium.base.Callback
import org.chromium.base.supplier.ObservableSupplierImpl

// The action index picks which task this instance runs.
class MultiTaskRunnable : Runnable {
    @JvmField
    val action: Int
    /**
     * Meaning and type of p1, p2 and p3 change with action; a mismatch throws ClassCastException
     * when run is called.
     */
    @JvmField
    val p1: Any?
    @JvmField
    val p2: Any?
    @JvmField
    val p3: Any?

    constructor(p1: Any?, p2: Any?, p3: Any?, action: Int) {
        this.action = action
        this.p1 = p1
        this.p2 = p2
        this.p3 = p3
    }

    override fun run() {
        when (action) {
            0 -> {
                val act = p1 as OtpSendCallback
                val callback = p2 as GatewayCallback<PreLoginRequest>
                val response = p3 as PreLoginRequest
                SdkUtil.logInfo("LoginOTPViewModel", "request otp succeed.")
                // The gateway callback receives the response first. The new encrypted number is
                // then stored on the view model, the cooldown restarts, and loading is cleared
                // last.
                callback.onSuccess(response)
                val viewModel = act.viewModel
                viewModel.redirectUrl = response.encryptedData
                viewModel.startOtpCooldown()
                act.viewModel.loadingLiveData.setValue(false)
            }
            1 -> GaugeManager.c(p1 as GaugeManager, p2 as String, p3 as ApplicationProcessState)
            2 -> {
                val module = p1 as SaveBridgeModule
                val request = p2 as DataStoreRequest
                val promise = p3 as WebPromise<StatusResponse>?
                module.dataStore.put(request.key!!, request.value!!, request.persistent == true)
                // When no promise is given the entry is still stored, just without a reply.
                promise?.resolve(StatusResponse(1))
            }
            4 -> {
                val app = p1 as Application
                val msg = p2 as String
                val tr = p3 as Throwable
                // Example: msg "Upload failed" with an IOException shows "Upload failed, "
                // followed by the throwable's toString, such as "java.io.IOException: timeout".
                Toast.makeText(app, "$msg, $tr", Toast.LENGTH_LONG).show()
            }

            else -> {
                val supplier = p1 as ObservableSupplierImpl<Any?>
                // The library's addObserver posting: the observer hears the value only if it is still current.
                if (supplier.get() === p2) (p3 as Callback<Any?>).onResult(p2)
            }
        }
    }
}
