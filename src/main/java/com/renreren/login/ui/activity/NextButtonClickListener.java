/*
 * Logs the next-button click and asks the login activity to proceed through onNextClicked, passing
 * false as its flag.
 */
package com.renreren.login.ui.activity;

import android.view.View;

import com.dalveren.sdk.util.SdkUtil;

public final class NextButtonClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public NextButtonClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SdkUtil.logInfo("LoginActivity", "[NextBtn] onClick");
        LoginActivity loginActivity = this.activity;
        int i = LoginActivity.DEFAULT_STATE;
        loginActivity.onNextClicked(false);
    }
}
