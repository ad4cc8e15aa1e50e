/*
 * Gateway callback for checking a captcha answer. It keeps every object the follow-up UI work
 * needs, and on either outcome it closes the captcha_verify flow in FlowTracker with a success or
 * fail status. Success posts a CaptchaDismissTask to the UI thread. An error posts a
 * CaptchaErrorTask, which receives this callback so it can reach the controller and refresh the
 * captcha.
 */
package com.renreren.login.core.captcha;

import android.content.Context;

import com.renreren.common.thread.RenrerenThreadPool;
import com.renreren.common.ui.BaseActivity;
import com.renreren.login.model.bean.PhoneVerifyResponse;
import com.renreren.login.ui.widget.CaptchaDialog;
import com.dalveren.app.e2ereporting.FlowTracker;
import com.ixbevo.cybereye.utils.MetricFactory;
import com.ixbevo.network.gateway.api.GatewayCallback;

final public class CaptchaVerifyCallback implements GatewayCallback<PhoneVerifyResponse> {
    /**
     * CaptchaErrorTask reaches this as owner.owner to call refreshCaptcha.
     */
    public final CaptchaController owner;
    public final BaseActivity activity;
    public final CaptchaController.CaptchaCallback doneCallback;
    public final CaptchaDialog dialog;
    public final CaptchaController.CaptchaHost resultCallback;
    public final Context context;
    public final CaptchaController.CaptchaListener errorCallback;
    /**
     * Passed to the controller's refreshCaptcha when an error code calls for a new image.
     */
    public final String param;

    public CaptchaVerifyCallback(CaptchaController owner, BaseActivity activity, CaptchaController.CaptchaCallback doneCallback, CaptchaDialog dialog, CaptchaController.CaptchaHost resultCallback, Context context, CaptchaController.CaptchaListener errorCallback, String param) {
        this.owner = owner;
        this.activity = activity;
        this.doneCallback = doneCallback;
        this.dialog = dialog;
        this.resultCallback = resultCallback;
        this.context = context;
        this.errorCallback = errorCallback;
        this.param = param;
    }

    @Override
    public final void onSuccess(PhoneVerifyResponse response) {
        RenrerenThreadPool.getInstance().runOnUiThread(new CaptchaDismissTask(this.activity, this.doneCallback, this.dialog, this.resultCallback));

        FlowTracker.finishFlow("captcha_verify", MetricFactory.Status.SUCCESS, FlowTracker.currentFlowSource);
    }

    @Override
    public final void onError(int errorCode, String msg, String debugMsg) {
        FlowTracker.finishFlow("captcha_verify", MetricFactory.Status.FAIL, FlowTracker.currentFlowSource);
        // Passes this callback as the task's owner; the remaining arguments are this callback's
        // stored fields plus the message and code from the error.
        RenrerenThreadPool.getInstance().runOnUiThread(new CaptchaErrorTask(this, this.activity, this.context, msg, this.errorCallback, errorCode, this.dialog, this.resultCallback, this.param, this.doneCallback));
    }
}
