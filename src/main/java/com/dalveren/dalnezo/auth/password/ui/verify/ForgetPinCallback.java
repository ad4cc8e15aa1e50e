/*
 * Reports the outcome of a forgot-PIN request to tracking and, on failure, decides how the
 * verify-PIN dialog reacts. onSuccess only records a success event tagged with the source. onError
 * records the failure code and sub-code. It then either hands the error to the dialog's shared
 * static callback, returns silently, runs the expired-session handler, or shows the sub-error
 * message as a toast.
 */
package com.dalveren.dalnezo.auth.password.ui.verify;

import com.dalveren.dalnezo.auth.AuthHelper;
import com.dalveren.dalnezo.auth.auth.model.param.ForgetPasswordResult;
import com.dalveren.dalnezo.auth.auth.model.param.ICallback;
import com.dalveren.dalnezo.common.util.ToastUtil;
import com.ixbevo.basesdk.util.TrackingUtil;
import com.ixbevo.cybereye.utils.MetricFactory;

public final class ForgetPinCallback implements ICallback {
    public final VerifyPasswordDialogFragment fragment;
    public final String source;

    public ForgetPinCallback(VerifyPasswordDialogFragment fragment, String source) {
        this.fragment = fragment;
        this.source = source;
    }

    @Override
    public void onSuccess(Object result) {
        ForgetPasswordResult forgetPasswordResult = (ForgetPasswordResult) result;
        TrackingUtil.reportResult("forget_pin",
            MetricFactory.Status.SUCCESS,
            "native",
            null, null,
            source
        );
    }

    @Override
    public void onError(int errorCode, int subErrorCode, String subErrorCodeMsg, String errorMsg) {
        // Both tracking calls run before the switch, so every failure is recorded, including codes
        // 6 and 25, which return early.
        TrackingUtil.reportResult( "forget_pin",
             MetricFactory.Status.FAIL,
             "native",
             String.valueOf( errorCode ),
             null,
             source
        );
        TrackingUtil.reportSubCode( "forget_pin",
             subErrorCode,
             "native",
             source
        );
        switch (errorCode) {
            case 3:
            case 17:
                // Storing 3 or 17 on the fragment makes its onStart dismiss the dialog the next
                // time it starts. The error then goes to the static callback, which is null once a
                // fragment has been destroyed.
                fragment.errorCode = errorCode;
                if (VerifyPasswordDialogFragment.callback != null) {
                    VerifyPasswordDialogFragment.callback.onError(errorCode, subErrorCode, subErrorCodeMsg, errorMsg);
                }
                break;
            case 6:
                // 无提示
                return;
            case 25:
                AuthHelper.handleExpired(fragment.getActivity());
                return;
            default:
                ToastUtil.showToast(fragment.getActivity(), subErrorCodeMsg);
                break;
        }
    }
}
