package com.dalveren.dalnezo.auth.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalveren.ui.component.button.PButton;

/** The views of spp_fragment_verify_kyc, looked up by VerifyKycFragment.createBinding. */
public final class KycBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final FrameLayout buttonLayout;
    @NonNull
    public final PButton nextButton;
    @NonNull
    public final RecyclerView recyclerView;

    public KycBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout buttonLayout,
            @NonNull PButton nextButton, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.buttonLayout = buttonLayout;
        this.nextButton = nextButton;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
