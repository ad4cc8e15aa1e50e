package com.dalveren.dalnezo.auth.password.ui.forgetpp;

import com.dalveren.dalnezo.auth.password.PasswordCallback;
import com.dalveren.dalnezo.auth.password.model.bean.ExceptionBean;
import com.dalveren.dalnezo.auth.password.model.bean.ForgetPasswordBean;
import com.dalveren.dalnezo.auth.util.AuthAnalytics;
import com.dalveren.dalnezo.common.ui.model.ErrorInfo;

/**
 * 忘记密码流程中校验KYC信息的回调. Error codes as for the OTP step: 3 shows exception page 1 and 9
 * page 2, 0 (a failure with no known reason) is a system error, and any other code means the
 * identity information did not match.
 */
public final class VerifyKycCallback implements PasswordCallback<ForgetPasswordBean> {
    public final VerifyKycViewModel viewModel;
    public final long startTime;

    public VerifyKycCallback(VerifyKycViewModel viewModel, long startTime) {
        this.viewModel = viewModel;
        this.startTime = startTime;
    }

    @Override
    public final void onError(int code, int serverCode, String errorMsg, String originErrMsg) {
        AuthAnalytics.logWithCode("forget_pin", 203008, "verify kyc for forget fail", code, errorMsg);
        viewModel.hideLoading();
        if (code == 3 || code == 9) {
            ExceptionBean bean = new ExceptionBean();
            bean.exceptionType = code == 3 ? 1 : 2;
            bean.info = errorMsg;
            viewModel.viewStateLiveData.postValue(bean);
        } else if (code == 0) {
            viewModel.systemErrorLiveData.postValue(new ErrorInfo(code, errorMsg));
        } else {
            viewModel.errorLiveData.postValue(errorMsg);
        }
        VerifyResultTracker.trackResult(VerifyResultTracker.Scene.KYC.getValue(), startTime, code, errorMsg);
    }

    @Override
    public final void onSuccess(ForgetPasswordBean data) {
        viewModel.hideLoading();
        viewModel.resultLiveData.postValue(true);
        VerifyResultTracker.trackResult(VerifyResultTracker.Scene.KYC.getValue(), startTime, 0, data.errorMsg);
    }
}
