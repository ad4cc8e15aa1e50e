/*
 * Runs one of four click actions, chosen by the actionType given at construction. The target is
 * cast to the type that action expects, so a mismatched pair fails with ClassCastException on
 * click. Types 0 to 2 close, advance or go back on a screen. Any other value builds a forgot-PIN
 * KYC verification request from the fragment's view model and sends it through passwordCore.
 */
package com.renreren.common.ui;

import android.view.View;

import com.renreren.common.widget.input.KeyboardUtils;
import com.renreren.login.ui.activity.LoginActivity;
import com.dalveren.app.ui.auth2.signup.SignUpView;
import com.dalveren.sdk.util.SdkUtil;
import com.dalveren.dalnezo.auth.password.core.PasswordCore;
import com.dalveren.dalnezo.auth.password.model.bean.ForgetPasswordBean;
import com.dalveren.dalnezo.auth.password.model.bean.KycFieldsBean;
import com.dalveren.dalnezo.auth.password.model.bean.KycParam;
import com.dalveren.dalnezo.auth.password.model.param.VerifyForForgettingPinRequest;
import com.dalveren.dalnezo.auth.password.ui.forgetpp.VerifyKycCallback;
import com.dalveren.dalnezo.auth.password.ui.forgetpp.VerifyKycFragment;
import com.dalveren.dalnezo.auth.password.ui.forgetpp.VerifyKycViewModel;

import java.util.List;
import java.util.Objects;

public final class ClickActionListener implements View.OnClickListener {
    /**
     * Selects the onClick branch. 0 closes a BaseActivity and 1 advances a LoginActivity. 2
     * navigates back from a SignUpView, and every other value submits KYC verification.
     */
    public final int actionType;
    public final Object target;

    public ClickActionListener(Object obj, int i2) {
        this.actionType = i2;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                BaseActivity baseActivity = (BaseActivity) this.target;
                Objects.requireNonNull(baseActivity);
                // The soft keyboard is hidden while the activity is still alive, before finish
                // runs.
                KeyboardUtils.hideKeyboard(baseActivity);
                baseActivity.finish();
                return;
            case 1:
                LoginActivity loginActivity = (LoginActivity) this.target;
                int i = LoginActivity.DEFAULT_STATE;
                loginActivity.onNextClicked(true);
                return;
            case 2:
                SignUpView signUpView = (SignUpView) this.target;
                int i2 = SignUpView.DEFAULT_FLAGS;
                signUpView.getNavigator().goBack();
                return;
            default:
                VerifyKycFragment verifyKycFragment = (VerifyKycFragment) this.target;
                int i3 = VerifyKycFragment.flag;
                VerifyKycViewModel verifyKycViewModel = (VerifyKycViewModel) verifyKycFragment.getViewModel();
                // The fragment's start time is paired with the view model in the callback handed
                // to verifyForgetPassword.
                long j = verifyKycFragment.startTime;
                PasswordCore passwordCore = verifyKycViewModel.passwordCore;
                ForgetPasswordBean forgetPasswordBean = verifyKycViewModel.forgetPasswordBean;
                String str = forgetPasswordBean.requestId;
                KycParam kycParam = forgetPasswordBean.kycParam;
                VerifyKycCallback verifyKycCallback = new VerifyKycCallback(verifyKycViewModel, j);
                Objects.requireNonNull(passwordCore);
                VerifyForForgettingPinRequest verifyForForgettingPinRequest = new VerifyForForgettingPinRequest();
                // The request reuses the requestId already held in the view model's
                // forget-password bean.
                verifyForForgettingPinRequest.request_id = str;
                verifyForForgettingPinRequest.verification_type = 3;
                VerifyForForgettingPinRequest.VerifyKycData verifyKycData = new VerifyForForgettingPinRequest.VerifyKycData();
                verifyForForgettingPinRequest.verify_kyc_data = verifyKycData;
                // Each KYC field's value is stored in kyc_data under its field_key. A null
                // kycParam or null field list sends the request with kyc_data left as created.
                if (kycParam != null) {
                    List<KycFieldsBean> list = kycParam.kyc_fields;
                    if (list != null) {
                        for (KycFieldsBean kycFieldsBean : list) {
                            verifyKycData.kyc_data.put(kycFieldsBean.field_key, kycFieldsBean.value);
                        }
                    }
                }
                passwordCore.verifyForgetPassword(verifyForForgettingPinRequest, verifyKycCallback);
                // The log comes after the request is handed to passwordCore and includes the whole
                // bean through its string form.
                SdkUtil.logInfoPrefixed("VerifyKycViewModel", "[requestVerifyKyc] " + verifyKycViewModel.forgetPasswordBean);
                return;
        }
    }
}
