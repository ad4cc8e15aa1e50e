/*
 * Copies every edit of a KYC text input into its field bean and then rechecks whether the submit
 * button may be enabled. The two earlier callbacks only write debug logs.
 */
package com.dalveren.dalnezo.auth.password.ui.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalveren.sdk.util.SdkUtil;
import com.dalveren.dalnezo.auth.password.model.bean.KycFieldsBean;

public final class KycFieldTextWatcher implements TextWatcher {
    public final KycFieldsAdapter adapter;
    public final KycFieldsBean kycField;

    public KycFieldTextWatcher(KycFieldsAdapter adapter, KycFieldsBean kycField) {
        this.adapter = adapter;
        this.kycField = kycField;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        SdkUtil.logDebugPrefixed("VerifyKycParamAdapter", "[beforeTextChanged]");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        SdkUtil.logDebugPrefixed("VerifyKycParamAdapter", "[onTextChanged]");
    }

    @Override
    public void afterTextChanged(Editable s) {
        SdkUtil.logDebugPrefixed("VerifyKycParamAdapter", "[afterTextChanged]");
        // Clearing the input stores an empty string, which updateSubmitState treats as a missing
        // value.
        kycField.value = s.toString();
        // This must run after the bean is updated, so that the check sees the new text rather than
        // the previous one.
        KycFieldsAdapter.updateSubmitState(adapter);
    }
}
