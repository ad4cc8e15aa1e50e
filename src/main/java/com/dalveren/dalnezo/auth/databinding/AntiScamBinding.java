package com.dalveren.dalnezo.auth.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalveren.ui.component.button.PButton;

/** The views of spp_activity_anti_scam that AntiScamActivity works with. */
public final class AntiScamBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /** The names of the risky apps found, one per line. */
    @NonNull
    public final TextView appNamesText;

    @NonNull
    public final TextView safeDot1;

    @NonNull
    public final TextView safeDot2;

    @NonNull
    public final TextView title;

    @NonNull
    public final PButton turnOffButton;

    public AntiScamBinding(@NonNull ConstraintLayout rootView, @NonNull TextView appNamesText, @NonNull TextView safeDot1,
            @NonNull TextView safeDot2, @NonNull TextView title, @NonNull PButton turnOffButton) {
        this.rootView = rootView;
        this.appNamesText = appNamesText;
        this.safeDot1 = safeDot1;
        this.safeDot2 = safeDot2;
        this.title = title;
        this.turnOffButton = turnOffButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
