/*
 * Adapts one captured target to several callback interfaces: a LiveData Observer, a listener-set
 * event, Task failure and continuation, a BCA operation callback and a view supplier. Each method
 * casts target to the type it needs. Only onChanged and onResponse branch on kind, and the other
 * methods ignore it. The target must therefore suit whichever interface this instance is
 * registered as, or the cast throws when the callback is called.
 */
package com.renreren.login.ui.activity

import com.dalveren.addon.bcaflazz.proto.BaseModel
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.renreren.login.ui.widget.CaptchaDialog
import com.google.android.exoplayer2.w1
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.perf.config.RemoteConfigManager
import com.dalveren.addon.bcaflazz.bridge.web.CreateBcaDataSession1Bridge
import com.dalveren.addon.bcaflazz.proto.BcaFlazzResponse
import com.dalveren.addon.bcaflazz.proto.BcaOperation
import com.dalveren.app.ui.actionbox2.view.ActionBoxView
import com.dalveren.app.ui.base.ViewHelper
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.dalveren.dalnezo.auth.password.ui.forgetpp.VerifyCaptchaFragment
import com.dalveren.dalnezo.common.util.ToastUtil
import com.dalveren.dalnezo.livenesscheck.ui.fragment.LivenessCheckView
import org.json.JSONException

class CallbackHandler : Observer<Any?>, com.google.android.exoplayer2.util.ListenerSet.Event<Any?>, OnFailureListener,
    Continuation<Any?, Any>, BcaOperation.Callback<BaseModel>, ViewHelper.ViewSupplier {
    // Selects which captured action the callbacks perform.
    @JvmField
    val kind: Int
    @JvmField
    val target: Any?

    constructor(target: Any?, kind: Int) {
        this.target = target
        this.kind = kind
    }

    override fun get(): View {
        val view = target!! as ActionBoxView
        return view.mHeaderView as View
    }

    override fun onChanged(now: Any?) {
        when (kind) {
            0 -> {
                val loading = target!! as CaptchaDialog
                // Kind 0 treats the value as a loading flag: false dismisses the CaptchaDialog and
                // true leaves it shown.
                val result = now!! as Boolean
                if (!result) {
                    loading.dismiss()
                }
            }
            9 -> {
                val fragment = target!! as VerifyCaptchaFragment
                val info = now as String?
                if (!TextUtils.isEmpty(info)) {
                    ToastUtil.show(fragment.context, info)
                }
            }
            else -> {
                // Every other kind forwards the value to the LivenessCheckView's onCheckPassed.
                val checkView = target!! as LivenessCheckView
                val result = now as Boolean?
                checkView.onCheckPassed(result!!)
            }
        }
    }

    override fun invoke(result: Any) {
        val page = target!! as com.google.android.exoplayer2.g1
        val player = result!! as w1.b_2
        player.N(page)
    }

    override fun then(request: Task<Any?>): Any {
        // The returned Boolean is true only when the task succeeded; a failed task returns false
        // and changes nothing.
        var isCompleteSuccess = false

        val firebase = target!! as com.google.firebase.remoteconfig.a_2
        if (request.isSuccessful) {
            val remoteConfigComponent: com.google.firebase.remoteconfig.internal.d = firebase.c
            // Each of the two updates below runs while holding the lock of the object it changes.
            synchronized(remoteConfigComponent) {
                remoteConfigComponent.c = Tasks.forResult(null)
            }
            val configFileReader: com.google.firebase.remoteconfig.internal.l = remoteConfigComponent.b
            synchronized(configFileReader) { configFileReader.a.deleteFile(configFileReader.b) }
            isCompleteSuccess = true
            // A null task result skips the list step but still returns true.
            if (request.result != null) {
                val taskResultSnapshot = request.result as com.google.firebase.remoteconfig.internal.e
                val config = taskResultSnapshot.d
                // JSONException and the other caught exception are discarded, so a successful task
                // still returns true when this step fails.
                if (firebase.a != null) {
                    try {
                        val list: List<Map<String, String>> = com.google.firebase.remoteconfig.a_2.b(config)
                        firebase.a.c(list)
                    } catch (e: JSONException) {
                    } catch (e: com.google.firebase.abt.a_2) {
                    }
                }
            }
        }

        return isCompleteSuccess
    }

    override fun onFailure(failure: Exception) {
        val manager = target as RemoteConfigManager
        RemoteConfigManager.b(manager, failure)
    }

    override fun onResponse(response: BcaFlazzResponse<out BaseModel>) {
        when (kind) {
            // Kind 4 resolves the bridge's webPromise and does nothing when that promise is null;
            // any other kind resolves the target itself as a BridgeCallback.
            4 -> {
                val p = target!! as CreateBcaDataSession1Bridge
                p.webPromise?.resolve(response)
            }
            else -> {
                val callback = target as BridgeCallback<BcaFlazzResponse<out BaseModel>>
                callback.resolve(response)
            }
        }
    }
}
