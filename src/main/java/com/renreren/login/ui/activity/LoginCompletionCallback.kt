/*
 * Another multi-interface adapter that binds one target and a kind code to LiveData observers,
 * task completion, web bridge responses, player listener events, a DRM error consumer and the MMKV
 * native library loader. Each method casts target to the type it needs, and onChanged and invoke
 * also branch on kind. A target built for one entry point therefore works only through that
 * method. onComplete turns a Firebase instance ID task into a success or error bridge result for
 * the listener.
 */
package com.renreren.login.ui.activity

import com.dalveren.addon.bcaflazz.proto.BaseModel
import com.dalveren.addon.bcaflazz.proto.BcaOperation
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.renreren.common.ui.BaseActivity
import com.beeasy.renreren.R
import com.getkeepsafe.relinker.ReLinker
import com.google.android.exoplayer2.t1
import com.google.android.exoplayer2.w1
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.dalveren.addon.bcaflazz.proto.BcaFlazzResponse
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.firebaseid.proto.InstanceIdListener
import com.dalveren.addon.firebaseid.proto.InstanceIdResponse
import com.dalveren.dalnezo.auth.databinding.ChangePinFirstEnterBinding
import com.dalveren.dalnezo.auth.password.ui.forgetpp.DismissDialogListener
import com.dalveren.dalnezo.auth.password.ui.forgetpp.VerifyCaptchaFragment
import com.dalveren.dalnezo.common.util.ResourceUtil
import com.dalveren.ui.component.dialog.CustomDialog
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.tencent.mmkv.MMKV

class LoginCompletionCallback(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Observer<Any?>,
    com.google.android.exoplayer2.util.ListenerSet.Event<Any?>,
    com.google.android.exoplayer2.util.Consumer<Any?>,
    BcaOperation.Callback<BaseModel>,
    OnCompleteListener<Any?>,
    MMKV.LibLoader {

    override fun onResponse(p0: BcaFlazzResponse<out BaseModel>) {
        // Resolves the web promise only when the handler has one; with no promise the response is
        // dropped.
        val handler = target as BridgeHandler<*, BcaFlazzResponse<out BaseModel>>
        handler.webPromise?.resolve(p0)
    }

    override fun onComplete(p0: Task<Any?>) {
        val listener = target as InstanceIdListener
        // There are three outcomes. Success with an id gives a success result, success with a null
        // result or id gives an error with no message, and failure gives an error carrying the
        // exception message, or a blank message when there is none.
        if (p0.isSuccessful) {
            val result = p0.result as com.google.firebase.iid.InstanceIdResult?
            val id = result?.id
            if (id == null) {
                val result: BridgeResult2<InstanceIdResponse> = BridgeResult2.error()
                listener.onResponse(result)
            } else {
                val instanceId = InstanceIdResponse(id)
                val result: BridgeResult2<InstanceIdResponse> = BridgeResult2.success(instanceId)
                listener.onResponse(result)
            }
        } else {
            val msg = p0.exception?.message ?: ""
            val result: BridgeResult2<InstanceIdResponse> = BridgeResult2.error(msg)
            listener.onResponse(result)
        }
    }

    /**
     * The target must be the Exception to report, and the argument is the dispatcher it is sent
     * to.
     */
    override fun accept(p0: Any) {
        (p0 as com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher).drmSessionManagerError(target as Exception)
    }

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // A null value leaves the loading state as it is; true shows the loading indicator
                // and false hides it.
                val activity: BaseActivity = target as LoginActivity
                val isLoading: Boolean? = value as Boolean?
                if (isLoading != null) {
                    if (isLoading) {
                        activity.showLoading()
                    } else {
                        activity.dismissLoading()
                    }
                }
            }
            7 -> {
                val fragment: Fragment = target as VerifyCaptchaFragment
                // The value must be non-null. False shows nothing; true shows a cancelable dialog
                // whose OK button only dismisses it.
                val blockUser = value as Boolean
                if (blockUser) {
                    val builder = CustomDialog.Builder(fragment.activity)
                    builder.cancelable = true
                    builder.title = ResourceUtil.getString(R.string.auth_service_title_otp_attempts_exceeded)
                    builder.message = ResourceUtil.getString(R.string.auth_service_text_otp_attempts_exceeded)
                    builder.setPositiveButton(R.string.auth_service_button_ok, DismissDialogListener.INSTANCE)
                    builder.show()
                }
            }
            else -> {
                // Any kind other than 0 and 7 lands here. Only true shows the weak-PIN tip and
                // resets the input; false or null leave the tip as it is, so this branch never
                // hides it.
                val binding = target as ChangePinFirstEnterBinding
                val isPinTooWeak = value as Boolean?
                if (isPinTooWeak == true) {
                    binding.changePswTips.visibility = View.VISIBLE
                    binding.changePswTips.setText(R.string.auth_service_reminder_pin_too_week)
                    binding.changePswInputView.resetInput()
                }
            }
        }
    }

    override fun invoke(p1: Any) {
        when (kind) {
            // Kind 1 passes the target's field to the event. Every other kind ignores target and
            // casts the argument to a different event type.
            1 -> {
                val info = target as t1
                val event = p1 as w1.b_2
                event.J(info.e)
            }
            else -> {
                (p1 as com.google.android.exoplayer2.analytics.b_2).J()
            }
        }
    }

    override fun loadLibrary(p0: String?) {
        // Ignores the requested name and always loads "mmkv" through ReLinker, which needs the
        // target to be a Context.
        ReLinker.loadLibrary(target as Context, "mmkv")
    }
}
