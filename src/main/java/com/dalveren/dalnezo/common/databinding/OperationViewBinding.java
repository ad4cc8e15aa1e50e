package com.dalveren.dalnezo.common.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalveren.ui.component.loading.base.PDefaultLoader;

/** The views of spp_operation_view: the frame and its loader. */
public final class OperationViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout operationView;

    @NonNull
    public final PDefaultLoader operationViewLoader;

    public OperationViewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout operationView,
            @NonNull PDefaultLoader operationViewLoader) {
        this.rootView = rootView;
        this.operationView = operationView;
        this.operationViewLoader = operationViewLoader;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
