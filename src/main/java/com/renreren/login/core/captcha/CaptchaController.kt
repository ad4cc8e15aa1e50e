/*
 * Fetches captcha images over the gateway and builds the dialog that shows them. showCaptchaDialog
 * wires the dialog's refresh, input-click, action and confirm listeners, shows the activity's
 * loading state, then calls requestCaptcha with a CaptchaSendCallback. refreshCaptcha reuses an
 * open dialog and sends a new request with CaptchaSubmitCallback. Every request is a POST of a
 * ScenarioPhoneRequest to one fixed path, with the ImageRequest reply delivered to the given
 * callback.
 */
package com.renreren.login.core.captcha

import android.content.Context
import android.view.View
import com.renreren.common.thread.RenrerenThreadPool
import com.renreren.common.ui.BaseActivity
import com.renreren.common.ui.indexablerv.IndexableActionListener
import com.renreren.login.model.bean.ImageRequest
import com.renreren.login.model.bean.ScenarioPhoneRequest
import com.renreren.login.ui.widget.CaptchaDialog
import com.dalveren.app.e2ereporting.FlowTracker
import com.ixbevo.basesdk.network.NetworkClient
import com.ixbevo.network.gateway.api.GatewayCallback
import com.ixbevo.network.gateway.api.GatewayRequest

class CaptchaController {

    /**
     * INSTANCE is created on first access to SingletonHolder. The constructor stays public, so
     * other instances can still be made.
     */
    object SingletonHolder {
        val INSTANCE = CaptchaController()
    }

    interface CaptchaHost {
        /** The captcha dialog closed: true or null when it was passed, false when it failed. */
        fun reportCaptchaResult(result: Boolean?)

        fun reportCaptchaShown()
    }

    interface CaptchaListener {
        fun reportCaptchaError(code: Int, message: String?)
    }

    interface CaptchaCallback {
        fun onCaptchaResult()
    }

    val api =
        CaptchaPlaceholder()

    /**
     * The callback gets either onSuccess with the parsed ImageRequest or onError with status,
     * message and header.
     */
    fun requestCaptcha(phone: String, callback: GatewayCallback<ImageRequest>) {
        val captchaReq = ScenarioPhoneRequest().apply {
            scenarioId = "f65b8d2b"
            phoneNumber = phone
        }
        val builder = GatewayRequest.Builder<ImageRequest>()
        builder.body = captchaReq
        builder.method = "POST"
        builder.path = "/base/v1/captcha/phone/gen"
        builder.responseType = ImageRequest::class.java
        val request: GatewayRequest<ImageRequest> = builder.build()
        NetworkClient.getInstance().send(request, callback)
    }

    fun showCaptchaDialog(context: Context, phone: String, callback: CaptchaCallback, host: CaptchaHost?, listener: CaptchaListener?): CaptchaDialog {
        // context must be a BaseActivity or this cast throws. The same object is later passed both
        // as activity and as context.
        val activity = context as BaseActivity

        // Sets the shared flow source before the dialog is built.
        FlowTracker.currentFlowSource = "sms_login"

        val captchaDialog = CaptchaDialog(context)

        captchaDialog.refreshListener = CaptchaInputCallback(
            this, host, activity, captchaDialog, phone, callback, listener
        )
        captchaDialog.inputView?.setOnClickListener(
            CaptchaClickListener(
                host,
                CaptchaClickListener.TYPE_CAPTCHA
            )
        )
        captchaDialog.actionListener = IndexableActionListener(
            host, captchaDialog,
            1
        )
        captchaDialog.confirmListener = CaptchaDialogCallback(
            this, activity, phone, callback, captchaDialog, host, context, listener
        )

        // Loading is shown before the request is sent. The dialog is returned at once, before its
        // image has arrived.
        activity.showLoading()
        requestCaptcha(
            phone,
            CaptchaSendCallback(
                activity,
                captchaDialog,
                host,
                context,
                listener,
                callback,
            )
        )
        return captchaDialog
    }

    fun refreshCaptcha(activity: BaseActivity, dialog: CaptchaDialog?, phone: String, listener: CaptchaListener?) {
        // With no dialog, nothing is requested.
        if (dialog == null) return
        // Shows the loading view and, when the check passes, clears the old bitmap, so a stale
        // image is not on screen while the new one loads.
        dialog.loadingView?.visibility = View.VISIBLE

        val imageView = dialog.captchaImage
        if (!androidx.appcompat.h.d(null, imageView)) {
            imageView.setImageBitmap(null)
        }

        requestCaptcha(
            phone,
            CaptchaSubmitCallback(dialog, activity, listener)
        )
    }

    /**
     * Keeps everything the posted tasks need, since those tasks run after this callback returns.
     */
    class CaptchaSendCallback(
        private val activity: BaseActivity,
        private val dialog: CaptchaDialog,
        private val host: CaptchaHost?,
        private val context: Context,
        private val listener: CaptchaListener?,
        private val callback: CaptchaCallback
    ) : GatewayCallback<ImageRequest> {
        override fun onSuccess(result: ImageRequest) {
            // Both outcomes are posted to RenrerenThreadPool rather than handled inside the
            // callback. Success passes 0 as the last argument.
            RenrerenThreadPool.getInstance().post(CaptchaShowOrRouteTask(this, activity, dialog, result, host, 0))
        }

        override fun onError(status: Int, message: String?, header: String?) {
            // The status, context, message, listener and callback go to the posted task; header is
            // not passed on.
            RenrerenThreadPool.getInstance().post(CaptchaErrorToastTask(activity, status, context, message, listener, callback))
        }
    }
}
