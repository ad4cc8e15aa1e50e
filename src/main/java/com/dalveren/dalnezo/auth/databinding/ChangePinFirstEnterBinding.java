package com.dalveren.dalnezo.auth.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalveren.dalnezo.auth.password.ui.view.PasscodeControlView;
import com.dalveren.dalnezo.auth.safekeyboard.SecureKeyboardView;

/** The views of spp_fragment_change_psw_first_enter, looked up by ChangePinFirstEnterFragment.createBinding. */
public final class ChangePinFirstEnterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View blankSpace;

    @NonNull
    public final PasscodeControlView changePswInputView;

    @NonNull
    public final TextView changePswTips;

    @NonNull
    public final TextView changePswTitle;

    @NonNull
    public final SecureKeyboardView secureKeyboard;

    public ChangePinFirstEnterBinding(@NonNull ConstraintLayout rootView, @NonNull View blankSpace,
            @NonNull PasscodeControlView changePswInputView, @NonNull TextView changePswTips,
            @NonNull TextView changePswTitle, @NonNull SecureKeyboardView secureKeyboard) {
        this.rootView = rootView;
        this.blankSpace = blankSpace;
        this.changePswInputView = changePswInputView;
        this.changePswTips = changePswTips;
        this.changePswTitle = changePswTitle;
        this.secureKeyboard = secureKeyboard;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
