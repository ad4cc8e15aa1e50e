package com.dalveren.dalnezo.common.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.beeasy.renreren.R;

/** The views of spp_simple_topbar. */
public final class SppSimpleTopbarBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView sppTopbarBackIcon;

    private SppSimpleTopbarBinding(@NonNull View rootView, @NonNull ImageView sppTopbarBackIcon) {
        this.rootView = rootView;
        this.sppTopbarBackIcon = sppTopbarBackIcon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Throws NullPointerException naming the id when the back icon is missing. */
    @NonNull
    public static SppSimpleTopbarBinding bind(@NonNull View rootView) {
        ImageView backIcon = rootView.findViewById(R.id.spp_topbar_back_icon);
        if (backIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.spp_topbar_back_icon));
        }
        return new SppSimpleTopbarBinding(rootView, backIcon);
    }
}
