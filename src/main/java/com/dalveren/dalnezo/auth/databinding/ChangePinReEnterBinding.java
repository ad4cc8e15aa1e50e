package com.dalveren.dalnezo.auth.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalveren.dalnezo.auth.password.ui.view.PasscodeControlView;
import com.dalveren.dalnezo.auth.safekeyboard.SecureKeyboardView;

/** The views of spp_fragment_change_psw_re_enter, looked up by ChangePinReEnterFragment.createBinding. */
public final class ChangePinReEnterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View blankSpace;

    @NonNull
    public final PasscodeControlView changePswInputViewReenter;

    @NonNull
    public final TextView changePswTipsReenter;

    @NonNull
    public final TextView changePswTitleReenter;

    @NonNull
    public final SecureKeyboardView secureKeyboard;

    public ChangePinReEnterBinding(@NonNull ConstraintLayout rootView, @NonNull View blankSpace,
            @NonNull PasscodeControlView changePswInputViewReenter, @NonNull TextView changePswTipsReenter,
            @NonNull TextView changePswTitleReenter, @NonNull SecureKeyboardView secureKeyboard) {
        this.rootView = rootView;
        this.blankSpace = blankSpace;
        this.changePswInputViewReenter = changePswInputViewReenter;
        this.changePswTipsReenter = changePswTipsReenter;
        this.changePswTitleReenter = changePswTitleReenter;
        this.secureKeyboard = secureKeyboard;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
