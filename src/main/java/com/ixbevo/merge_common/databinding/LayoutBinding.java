/*
 * View-binding holder for a layout whose root is a RelativeLayout. It keeps the root together with
 * a nested RelativeLayout, a StatusBarView and a FrameLayout, all found elsewhere and passed in.
 * getRoot returns the stored root view.
 */
package com.ixbevo.merge_common.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ixbevo.merge_common.ui.view.StatusBarView;

public final class LayoutBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final StatusBarView statusBarView;

    @NonNull
    public final FrameLayout frameLayout;

    public LayoutBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout relativeLayout, @NonNull StatusBarView statusBarView, @NonNull FrameLayout frameLayout) {
        this.rootView = rootView;
        this.relativeLayout = relativeLayout;
        this.statusBarView = statusBarView;
        this.frameLayout = frameLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
