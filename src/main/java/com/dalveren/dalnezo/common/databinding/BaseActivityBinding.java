package com.dalveren.dalnezo.common.databinding;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalveren.dalnezo.common.ui.StatusBarView;

/** The views of spp_base_activity, looked up by BaseActivity; the root also holds the content. */
public final class BaseActivityBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout contentContainer;

    @NonNull
    public final StatusBarView statusBarView;

    @NonNull
    public final FrameLayout topBarContainer;

    public BaseActivityBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout contentContainer,
            @NonNull StatusBarView statusBarView, @NonNull FrameLayout topBarContainer) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.statusBarView = statusBarView;
        this.topBarContainer = topBarContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
