/*
 * Routes callbacks from several libraries and screens to the objects they act on: login expiry, a
 * top-up bridge response, MMKV native loading, listener events carrying text cues, a task
 * continuation that releases a latch, and LiveData error models for a PIN screen and a biometric
 * guide. Every method reads only the two constructor values, so an instance carries no mutable
 * state and its callbacks may arrive in any order. A method called on an instance whose target has
 * another type fails its cast with ClassCastException.
 */
package com.google.android.exoplayer2

import com.dalveren.addon.bcaflazz.proto.BaseModel
import androidx.lifecycle.Observer
import com.renreren.login.ui.activity.DialogDismissClickListener
import com.renreren.login.ui.activity.LoginDialogClickListener2
import com.beeasy.renreren.R
import com.getkeepsafe.relinker.ReLinker
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.dalveren.addon.bcaflazz.bridge.web.TopUpBca2Bridge
import com.dalveren.addon.bcaflazz.proto.BcaFlazzResponse
import com.dalveren.addon.bcaflazz.proto.BcaOperation
import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.app.ui.auth2.spp.SppLoginErrorHandler
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.core.mmkvimpl.MmkvDataStoreProvider
import com.dalveren.mms.mmsgenericuploader.ussupload.UploadRequestBody
import com.dalveren.dalnezo.auth.password.ui.updatepp.ChangePinReEnterFragment
import com.dalveren.dalnezo.auth.ui.AttemptsExceededDismissListener
import com.dalveren.dalnezo.auth.ui.BiometricGuideActivity
import com.dalveren.dalnezo.auth.ui.CloseDialogListener
import com.dalveren.dalnezo.auth.ui.NotAuthorizedDismissListener
import com.dalveren.dalnezo.auth.ui.OpenSecuritySettingsListener
import com.dalveren.dalnezo.auth.ui.UnlockBiometricListener
import com.dalveren.dalnezo.common.ui.model.ErrorInfo
import com.dalveren.dalnezo.common.util.ToastUtil
import com.dalveren.ui.component.dialog.CustomDialog
import com.dalveren.ui.component.toast.ToastUtils
import com.tencent.mmkv.MMKV
import java.util.concurrent.CountDownLatch

/**
 * kind is read only by onChanged; every other method ignores it and relies on the type of target
 * alone.
 */
class p0(val target: Any?, val kind: Int) : ListenerSet.Event<Any>, Continuation<Any?, Any?>, BcaOperation.Callback<BaseModel>,
    SppLoginErrorHandler.LoginExpiredListener, MMKV.LibLoader, UploadRequestBody.ProgressListener2, Observer<Any?> {

    /**
     * The reason is stored before the activity's handler runs, so FlowTracker already holds
     * spp_token_expired during that call.
     */
    override fun onRelogin() {
        val activity = target as BaseActivity2
        FlowTracker.lastFailureReason = "spp_token_expired"
        activity.handleTokenExpired()
    }

    override fun onResponse(b_: BcaFlazzResponse<out BaseModel>) {
        val bridge = target as TopUpBca2Bridge
        // When the bridge has no pending webPromise the safe call drops the response; otherwise
        // the response is passed on unchanged.
        bridge.webPromise?.resolve(b_)
    }

    /**
     * kind 7 expects a ChangePinReEnterFragment and a non-null ErrorInfo. Every other kind
     * expects a BiometricGuideActivity and accepts a null model, which does nothing.
     */
    override fun onChanged(o: Any?) {
        when (kind) {
            7 -> {
                val fragment = target as ChangePinReEnterFragment
                val model = o as ErrorInfo
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached when the error arrives.
                val context = fragment.requireContext()
                ToastUtil.show(context, model.message)
            }
            else -> {
                val activity = target as BiometricGuideActivity
                val model = o as ErrorInfo?
                if (model != null) {
                    val code = model.code
                    val message = model.message
                    // Codes 5 and 6 report and close, 7 gives no feedback, 16, 11, 12 and 13 each
                    // open a dialog, and any other code, say 3, only toasts the message.
                    when (code) {
                        5, 6 -> {
                            // The code is reported first, while the activity is still running, and
                            // then finish() closes it.
                            activity.notifyError(code)
                            activity.finish()
                        }
                        7 -> {
                            // no feedback for this code
                        }
                        16 -> {
                            // Only a negative button, bound to this activity; layoutType 0 is
                            // shared with code 12, while 11 and 13 use 1.
                            val builder = CustomDialog.Builder(activity)
                            builder.cancelable = true
                            builder.layoutType = 0
                            builder.title = activity.getString(R.string.auth_service_title_bio_attempt_failed)
                            builder.message = activity.getString(R.string.auth_service_text_bio_attempt_failed)
                            builder.setNegativeButton(R.string.auth_service_button_bio_attempt_failed,
                                CloseDialogListener(activity))
                            builder.show()
                        }
                        11 -> {
                            // The cancel button uses a shared static listener, while the positive
                            // button gets a listener bound to the activity.
                            val builder = CustomDialog.Builder(activity)
                            builder.layoutType = 1
                            builder.title = activity.getString(R.string.auth_service_title_bio_not_recorded)
                            builder.message = activity.getString(R.string.auth_service_text_bio_not_recorded)
                            builder.cancelable = true
                            builder.setNegativeButton(R.string.auth_service_button_cancel_dialogue,
                                DialogDismissClickListener.biometricDismissListener)
                            builder.setPositiveButton(R.string.auth_service_button_record_bio,
                                OpenSecuritySettingsListener(activity))
                            builder.show()
                        }
                        12 -> {
                            val builder = CustomDialog.Builder(activity)
                            builder.cancelable = true
                            builder.layoutType = 0
                            builder.title = activity.getString(R.string.auth_service_title_bio_attempts_exceeded)
                            builder.message = activity.getString(R.string.auth_service_text_bio_attempts_exceeded)
                            // Both buttons are set here: an activity-bound unlock listener, and a
                            // singleton dismiss listener that reuses code 16's button label.
                            builder.setPositiveButton(R.string.auth_service_button_unlock_bio_attempts_exceeded,
                                UnlockBiometricListener(activity))
                            builder.setNegativeButton(R.string.auth_service_button_bio_attempt_failed,
                                AttemptsExceededDismissListener.INSTANCE)
                            builder.show()
                        }
                        13 -> {
                            // Same shape as code 11: a singleton cancel listener and a positive
                            // action built from the activity and the constant 1.
                            val builder = CustomDialog.Builder(activity)
                            builder.layoutType = 1
                            builder.title = activity.getString(R.string.auth_service_title_app_not_authorized)
                            builder.message = activity.getString(R.string.auth_service_text_app_not_authorized)
                            builder.setNegativeButton(R.string.auth_service_button_cancel_dialogue,
                                NotAuthorizedDismissListener.INSTANCE)
                            builder.cancelable = true
                            builder.setPositiveButton(R.string.auth_service_button_authorize_app,
                                LoginDialogClickListener2(activity, 1))
                            builder.show()
                        }
                        else -> ToastUtil.show(activity, message)
                    }
                }
            }
        }
    }

    /**
     * MMKV hands its native loading to this loader, and ReLinker loads the library through the
     * provider's appContext.
     */
    override fun loadLibrary(s: String?) {
        val initializer = target as MmkvDataStoreProvider
        // the requested name is ignored; the MMKV native library is always loaded
        ReLinker.loadLibrary(initializer.appContext, "mmkv")
    }

    /**
     * ListenerSet calls this once per registered listener, passed in as b_, and gives each
     * listener the same cue list from target. The List cast is unchecked, so wrong element types
     * only fail where the cues are read.
     */
    override fun invoke(b_: Any) {
        @Suppress("UNCHECKED_CAST")
        (b_ as w1.b_2).m(target as List<com.google.android.exoplayer2.text.Cue>)
    }

    /**
     * The task's result and any failure are both ignored. Each call lowers the latch by one, so
     * with an initial count of 1 the first completed task releases await(), and null becomes the
     * continuation's result.
     */
    override fun then(task: Task<Any?>): Any? {
        val latch = target as CountDownLatch
        latch.countDown()
        return null
    }
}
