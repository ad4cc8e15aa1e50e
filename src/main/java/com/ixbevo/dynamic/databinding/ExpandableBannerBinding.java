package com.ixbevo.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.beeasy.renreren.R;

/**
 * View binding of res/layout/expandable_banner.xml, a merge layout inflated into its parent.
 */
public final class ExpandableBannerBinding implements ViewBinding {
    @NonNull
    private final ViewGroup rootView;
    @NonNull
    public final FrameLayout content;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final FrameLayout bottomLayout;
    @NonNull
    public final View bottomBackground;
    @NonNull
    public final ImageView bottomIcon;

    private ExpandableBannerBinding(@NonNull ViewGroup rootView) {
        this.rootView = rootView;
        this.content = rootView.findViewById(R.id.content);
        this.imageView = rootView.findViewById(R.id.imageView);
        this.ivClose = rootView.findViewById(R.id.ivClose);
        this.bottomLayout = rootView.findViewById(R.id.bottomLayout);
        this.bottomBackground = rootView.findViewById(R.id.bottomBackground);
        this.bottomIcon = rootView.findViewById(R.id.bottomIcon);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ExpandableBannerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.expandable_banner, parent);
        return new ExpandableBannerBinding(parent);
    }
}
