package com.dalveren.dalnezo.livenesscheck.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalveren.ui.component.button.PButton;

/** The views of spp_fragment_intro, looked up by IntroFragment.createBinding. */
public final class IntroFragmentBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final PButton btnNext;
    @NonNull
    public final TextView checkEnoughLight;
    @NonNull
    public final LinearLayout complianceInfo;
    @NonNull
    public final TextView dataUseTip;
    @NonNull
    public final TextView monitoredBy;
    @NonNull
    public final TextView notCoverFace;
    @NonNull
    public final TextView notMoveAround;
    @NonNull
    public final TextView tvTitle;

    public IntroFragmentBinding(@NonNull RelativeLayout rootView, @NonNull PButton btnNext,
            @NonNull TextView checkEnoughLight, @NonNull LinearLayout complianceInfo, @NonNull TextView dataUseTip,
            @NonNull TextView monitoredBy, @NonNull TextView notCoverFace, @NonNull TextView notMoveAround,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.checkEnoughLight = checkEnoughLight;
        this.complianceInfo = complianceInfo;
        this.dataUseTip = dataUseTip;
        this.monitoredBy = monitoredBy;
        this.notCoverFace = notCoverFace;
        this.notMoveAround = notMoveAround;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
