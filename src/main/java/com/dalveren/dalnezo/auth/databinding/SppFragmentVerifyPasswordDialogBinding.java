package com.dalveren.dalnezo.auth.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalveren.dalnezo.auth.password.ui.view.PasscodeControlView;
import com.dalveren.dalnezo.auth.password.ui.view.PasswordLoadingView;
import com.dalveren.dalnezo.auth.safekeyboard.SecureKeyboardView;
import com.dalveren.dalnezo.common.scalelayout.widget.ScaleLinearLayout;

/** The views of spp_fragment_verify_password_dialog, looked up by VerifyPasswordDialogFragment. */
public final class SppFragmentVerifyPasswordDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CheckBox biometricButton;

    @NonNull
    public final ImageView biometricFace;

    @NonNull
    public final RelativeLayout biometricInfoContainer;

    @NonNull
    public final TextView biometricText;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView forgotPasscodeTv;

    @NonNull
    public final ImageView ivCancel;

    @NonNull
    public final PasscodeControlView passcodeControlView;

    @NonNull
    public final PasswordLoadingView passwordLoadingView;

    @NonNull
    public final ScaleLinearLayout passwordTextTipsContainer;

    @NonNull
    public final SecureKeyboardView secureKeyboard;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView verifyPswFailedTip;

    public SppFragmentVerifyPasswordDialogBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox biometricButton,
            @NonNull ImageView biometricFace, @NonNull RelativeLayout biometricInfoContainer,
            @NonNull TextView biometricText, @NonNull View divider, @NonNull TextView forgotPasscodeTv,
            @NonNull ImageView ivCancel, @NonNull PasscodeControlView passcodeControlView,
            @NonNull PasswordLoadingView passwordLoadingView, @NonNull ScaleLinearLayout passwordTextTipsContainer,
            @NonNull SecureKeyboardView secureKeyboard, @NonNull TextView tvTitle, @NonNull TextView verifyPswFailedTip) {
        this.rootView = rootView;
        this.biometricButton = biometricButton;
        this.biometricFace = biometricFace;
        this.biometricInfoContainer = biometricInfoContainer;
        this.biometricText = biometricText;
        this.divider = divider;
        this.forgotPasscodeTv = forgotPasscodeTv;
        this.ivCancel = ivCancel;
        this.passcodeControlView = passcodeControlView;
        this.passwordLoadingView = passwordLoadingView;
        this.passwordTextTipsContainer = passwordTextTipsContainer;
        this.secureKeyboard = secureKeyboard;
        this.tvTitle = tvTitle;
        this.verifyPswFailedTip = verifyPswFailedTip;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
