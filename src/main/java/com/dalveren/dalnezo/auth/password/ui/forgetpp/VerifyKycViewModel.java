package com.dalveren.dalnezo.auth.password.ui.forgetpp;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.u;

import com.dalveren.dalnezo.auth.password.core.PasswordCore;
import com.dalveren.dalnezo.auth.password.model.bean.ExceptionBean;
import com.dalveren.dalnezo.auth.password.model.bean.ForgetPasswordBean;
import com.dalveren.dalnezo.auth.password.model.bean.KycFieldsBean;
import com.dalveren.dalnezo.common.ui.model.ErrorInfo;
import com.dalveren.dalnezo.common.ui.viewmodel.SppViewModel;

import java.util.List;

/**
 * Holds the state of the forgot-PIN identity (KYC) screen: the fields to fill from the flow's bean,
 * and the outcome of verifying them (sent by the Next button through passwordCore).
 */
public final class VerifyKycViewModel extends SppViewModel {
    public ForgetPasswordBean forgetPasswordBean;
    public final PasswordCore passwordCore = new PasswordCore();

    public final u<List<KycFieldsBean>> kycFieldsLiveData = new u<>();
    /** True once the fields were verified. */
    public final u<Boolean> resultLiveData = new u<>();
    /** An exception page to show in place of the flow. */
    public final u<ExceptionBean> viewStateLiveData = new u<>();
    /** The message of fields that did not match. */
    public final u<String> errorLiveData = new u<>();
    /** A failure the server gave no reason for. */
    public final u<ErrorInfo> systemErrorLiveData = new u<>();

    public VerifyKycViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public final void handleArguments(@NonNull Bundle bundle) {
        forgetPasswordBean = (ForgetPasswordBean) bundle.getSerializable("key_forget_password_bean");
        kycFieldsLiveData.j(forgetPasswordBean == null || forgetPasswordBean.kycParam == null
                ? null : forgetPasswordBean.kycParam.kyc_fields);
    }
}
