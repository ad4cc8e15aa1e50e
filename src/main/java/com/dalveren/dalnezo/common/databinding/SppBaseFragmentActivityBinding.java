package com.dalveren.dalnezo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.beeasy.renreren.R;

/** The views of spp_base_fragment_activity: the container of a NavActivity's nav host. */
public final class SppBaseFragmentActivityBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FragmentContainerView navHostFragmentContainer;

    public SppBaseFragmentActivityBinding(@NonNull FrameLayout rootView,
            @NonNull FragmentContainerView navHostFragmentContainer) {
        this.rootView = rootView;
        this.navHostFragmentContainer = navHostFragmentContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SppBaseFragmentActivityBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.spp_base_fragment_activity, null, false);
        FragmentContainerView container = root.findViewById(R.id.nav_host_fragment_container);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(R.id.nav_host_fragment_container));
        }
        return new SppBaseFragmentActivityBinding((FrameLayout) root, container);
    }
}
