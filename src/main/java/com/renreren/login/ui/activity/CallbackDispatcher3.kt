/*
 * Adapts one object to many unrelated listener interfaces, sending each callback to the object
 * passed in as target and, where a single interface serves several uses, to the branch chosen by
 * type. Every method casts target to the class its branch expects, so a dispatcher built with a
 * mismatched target or type throws ClassCastException only when that callback fires. Both fields
 * are fixed at construction and no other state is kept; all the work happens on the target.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package com.renreren.login.ui.activity

import androidx.lifecycle.Observer
import com.dalveren.addon.bcaflazz.proto.BaseModel
import android.view.ViewGroup
import com.renreren.common.ui.indexablerv.IndexableAdapter
import com.appsflyer.internal.AFb1vSDK
import com.appsflyer.internal.AFf1iSDK
import com.appsflyer.internal.AFf1lSDK
import com.beeasy.renreren.R
import com.ixtefen.reactpush.v4.download.PluginDownloader
import com.google.android.exoplayer2.t1
import com.google.android.exoplayer2.w1
import com.huawei.hms.hmsscankit.OnLightVisibleCallBack
import com.dalveren.addon.bcaflazz.proto.BcaFlazzResponse
import com.dalveren.addon.bcaflazz.proto.BcaOperation
import com.dalveren.app.react.ReactBaseView
import com.dalveren.mms.mmsgenericuploader.signaling.UploadIdClient
import com.dalveren.mms.mmsgenericuploader.ussupload.SliceUploader
import com.dalveren.mms.mmsgenericuploader.ussupload.UploadIdTask
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.dalveren.dalnezo.auth.password.core.captcha.CaptchaController
import com.dalveren.dalnezo.auth.password.ui.forgetpp.DismissDialogListener
import com.dalveren.dalnezo.auth.password.ui.forgetpp.CaptchaResultListener
import com.dalveren.dalnezo.auth.password.ui.forgetpp.VerifyOTPFragment
import com.dalveren.dalnezo.common.ui.BaseActivity
import com.dalveren.dalnezo.common.ui.model.ErrorInfo
import com.dalveren.dalnezo.common.util.ResourceUtil
import com.dalveren.dalnezo.common.util.ToastUtil
import com.dalveren.dalnezo.livenesscheck.ui.fragment.LivenessCheckFragment
import com.dalveren.ui.component.dialog.CustomDialog
import com.ixbevo.scan.hmsscan.HmsScanner

class CallbackDispatcher3(val target: Any?, val type: Int) : IndexableAdapter.Callback, AFf1iSDK,
    com.google.android.exoplayer2.util.ListenerSet.Event<Any?>, com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource,
    BcaOperation.Callback<BaseModel>, ReactBaseView.LoadListener,
    UploadIdClient.UploadIdListener, Observer<Any?>, OnLightVisibleCallBack {

    override fun registerBreadcrumbHandler(handler: com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler?) {
        // The cast has no null check, so this callback needs a non-null crashlytics proxy as
        // target.
        val crashlytics = target as com.google.firebase.crashlytics.AnalyticsDeferredProxy
        // The type check on the source, the add to the handler list and the call on the source
        // run under the target's lock.
        // Concurrent calls on the same target then cannot interleave between them.
        synchronized(crashlytics) {
            // Only when the source is the disabled kind is the handler also recorded in
            // breadcrumbHandlerList; the registration on the source below runs in both cases.
            if (crashlytics.breadcrumbSource is com.google.firebase.crashlytics.internal.breadcrumbs.DisabledBreadcrumbSource) {
                crashlytics.breadcrumbHandlerList.add(handler)
            }
            crashlytics.breadcrumbSource.registerBreadcrumbHandler(handler)
        }
    }

    override fun onChanged(value: Any?) {
        // Type 9 shows an ErrorInfo on the OTP fragment, 10 sets a top margin on an activity, and
        // any other type recolors the liveness screen. A null ErrorInfo is ignored, but the values
        // for the other branches are cast to Boolean and Int, so a null there throws.
        when (type) {
            9 -> {
                val fragment = target as VerifyOTPFragment
                val error = value as ErrorInfo?
                if (error != null) {
                    // Codes 3 and 9 switch to exception pages, 14 opens a cancelable dialog, 18
                    // opens a captcha, 20 shows a fixed reminder toast, and any other code toasts
                    // the error's own message.
                    when (error.code) {
                        3 -> fragment.showExceptionPage(1, error.message)
                        9 -> {
                            fragment.showExceptionPage(2, error.message)
                            fragment.showExceptionPage(1, error.message)
                        }
                        14 -> {
                            val builder = CustomDialog.Builder(fragment.activity)
                            builder.cancelable = true
                            builder.title = ResourceUtil.getString(R.string.auth_service_title_otp_attempts_exceeded)
                            builder.message = ResourceUtil.getString(R.string.auth_service_text_otp_attempts_exceeded)
                            builder.setPositiveButton(R.string.auth_service_button_ok, DismissDialogListener.INSTANCE)
                            builder.show()
                        }
                        // The dialog returned by show is kept on the fragment's captchaDialog
                        // field, so the fragment can reach it later.
                        18 -> fragment.captchaDialog =
                            CaptchaController.Launcher.show(fragment.activity, CaptchaResultListener(fragment))
                        20 -> ToastUtil.show(
                            fragment.requireContext(),
                            fragment.getString(R.string.auth_service_reminder_mobile_not_exist)
                        )
                        else -> ToastUtil.show(fragment.requireContext(), error.message)
                    }
                }
            }
            10 -> {
                val activity = target as BaseActivity<*, *>
                val overlay = value as Boolean
                // Example: overlay true gives a top margin of 0, so the content starts under the
                // status bar; overlay false uses the status bar view's height, for instance 72 px,
                // which pushes the content below it.
                val layoutParams = activity.binding.root.layoutParams
                (layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    if (overlay) 0 else activity.baseBinding.statusBarView.layoutParams.height
                // The params object is changed in place and then assigned back, because assigning
                // layoutParams is what makes the view lay out again.
                activity.binding.root.layoutParams = layoutParams
            }
            else -> {
                // The same color goes to the background view and the mask view before the view
                // model is told that the color changed.
                val fragment = target as LivenessCheckFragment
                val color = value as Int
                fragment.backgroundView.setBackgroundColor(color)
                fragment.maskView.setMaskColor(color)
                fragment.viewModel3.onBackgroundColorChanged()
            }
        }
    }

    override fun invoke(listener: Any) {
        when (type) {
            // For type 3 the listener receives the target's m field; for any other type the target
            // is ignored and only the listener is called.
            3 -> {
                val info = target as t1
                (listener as w1.b_2).F(info.m)
            }
            else -> (listener as com.google.android.exoplayer2.analytics.b_2).L0()
        }
    }

    override fun onVisibleChanged(visible: Boolean) {
        val scanner = target as HmsScanner
        val lastHidden = scanner.flashlightHidden
        // The callback fires only when the hidden state actually changes, or on the first call.
        // Example: lastHidden true and visible true sets hidden to false and notifies; lastHidden
        // false and visible true changes nothing.
        if (lastHidden == null || lastHidden == visible) {
            val hidden = !visible
            scanner.flashlightHidden = hidden
            // The optional callback receives the new hidden flag together with the scanner's id.
            scanner.onLightVisibleCallback?.onLightVisibleChanged(hidden, scanner.id)
        }
    }

    override fun onFinish() {
        // A null target is allowed, and then nothing is removed.
        val registration = target as PluginDownloader.ListenerRegistration?
        registration?.remove()
    }

    fun postResult(success: Boolean, code: Int, message: String?, data: String?) {
        val uploader = target as SliceUploader
        // The result is posted to the uploader's handler, not handled inline, so it runs on that
        // handler's queue. Note that the task's constructor takes data before code and message.
        uploader.handler.post(UploadIdTask(uploader, success, data, code, message))
    }

    /**
     * A null target drops the response silently.
     */
    override fun onResponse(dataCardResponse: BcaFlazzResponse<out BaseModel>) {
        (target as BridgeCallback<BcaFlazzResponse<out BaseModel>>?)?.resolve(dataCardResponse)
    }

    override fun onRemoteConfigUpdateFinished(afErrorLog: AFf1lSDK?) {
        // The served AppsFlyer SDK keeps its remote-config handler private; nothing here hands on.
    }
}
