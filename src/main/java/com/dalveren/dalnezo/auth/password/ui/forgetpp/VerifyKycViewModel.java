package com.dalveren.dalnezo.auth.password.ui.forgetpp;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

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

    public final MutableLiveData<List<KycFieldsBean>> kycFieldsLiveData = new MutableLiveData<>();
    /** True once the fields were verified. */
    public final MutableLiveData<Boolean> resultLiveData = new MutableLiveData<>();
    /** An exception page to show in place of the flow. */
    public final MutableLiveData<ExceptionBean> viewStateLiveData = new MutableLiveData<>();
    /** The message of fields that did not match. */
    public final MutableLiveData<String> errorLiveData = new MutableLiveData<>();
    /** A failure the server gave no reason for. */
    public final MutableLiveData<ErrorInfo> systemErrorLiveData = new MutableLiveData<>();

    public VerifyKycViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public final void handleArguments(@NonNull Bundle bundle) {
        forgetPasswordBean = (ForgetPasswordBean) bundle.getSerializable("key_forget_password_bean");
        kycFieldsLiveData.setValue(forgetPasswordBean == null || forgetPasswordBean.kycParam == null
                ? null : forgetPasswordBean.kycParam.kyc_fields);
    }
}
