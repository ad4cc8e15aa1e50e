package com.dalveren.dalnezo.auth.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalveren.ui.component.button.PButton;
import com.dalveren.ui.component.button.POutLineButton;

/** The views of spp_activity_exception, looked up by ExceptionActivity.createBinding. */
public final class ExceptionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView exceptionIcon;

    @NonNull
    public final TextView exceptionInfo;

    @NonNull
    public final POutLineButton exceptionOkBtn;

    @NonNull
    public final PButton exceptionSupportBtn;

    @NonNull
    public final TextView exceptionTitle;

    public ExceptionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView exceptionIcon,
            @NonNull TextView exceptionInfo, @NonNull POutLineButton exceptionOkBtn,
            @NonNull PButton exceptionSupportBtn, @NonNull TextView exceptionTitle) {
        this.rootView = rootView;
        this.exceptionIcon = exceptionIcon;
        this.exceptionInfo = exceptionInfo;
        this.exceptionOkBtn = exceptionOkBtn;
        this.exceptionSupportBtn = exceptionSupportBtn;
        this.exceptionTitle = exceptionTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
