package com.dalveren.dalnezo.auth.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalveren.ui.component.button.PButton;

/** The views of spp_activity_biometric_guide, looked up by BiometricGuideActivity.createBinding. */
public final class BiometricGuideBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView guideImage;

    @NonNull
    public final TextView bottomTipText;

    @NonNull
    public final PButton laterButton;

    @NonNull
    public final TextView topTipText;

    @NonNull
    public final PButton useButton;

    public BiometricGuideBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView guideImage,
            @NonNull TextView bottomTipText, @NonNull PButton laterButton, @NonNull TextView topTipText,
            @NonNull PButton useButton) {
        this.rootView = rootView;
        this.guideImage = guideImage;
        this.bottomTipText = bottomTipText;
        this.laterButton = laterButton;
        this.topTipText = topTipText;
        this.useButton = useButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
