/*
 * Holds direct references to the views of a liveness screen whose root is a ConstraintLayout: a
 * camera preview, a mask, a circular progress bar, a loader, a background and two state text
 * views. The constructor only stores its arguments, and getRoot hands back the root as a plain
 * View.
 */
package com.dalveren.dalnezo.livenesscheck.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.otaliastudios.cameraview.CameraView;
import com.dalveren.dalnezo.livenesscheck.ui.widget.CircleProgressBar;
import com.dalveren.dalnezo.livenesscheck.ui.widget.MaskView;
import com.dalveren.ui.component.loading.PDefaultLoaderBox;

public final class LivenessCheckBinding implements ViewBinding {


    @NonNull
        public final View background;
        @NonNull
        public final CameraView cameraView;
        @NonNull
        public final PDefaultLoaderBox loading;
        @NonNull
        public final MaskView mask;
        @NonNull
        public final CircleProgressBar progressBar;
        /**
         * Typed as ConstraintLayout so callers can use layout-specific methods without casting;
         * getRoot widens it to View.
         */
        @NonNull
        public final ConstraintLayout rootView;
        @NonNull
        public final TextView tvState;
        
        @NonNull
        public final TextView tvStateDetail;
        
        /**
         * The constructor takes rootView first, then the others in field order from background to
         * tvStateDetail.
         */
        public LivenessCheckBinding(@NonNull ConstraintLayout rootView, @NonNull View background, @NonNull CameraView cameraView, @NonNull PDefaultLoaderBox loading, @NonNull MaskView mask, @NonNull
                CircleProgressBar progressBar, @NonNull TextView tvState, @NonNull TextView tvStateDetail) {
            // Each argument is stored unchanged. The @NonNull marks are not enforced at runtime,
            // so a null passed in is kept and fails only on first use.
            this.rootView = rootView;
            this.background = background;
            this.cameraView = cameraView;
            this.loading = loading;
            this.mask = mask;
            this.progressBar = progressBar;
            this.tvState = tvState;
            this.tvStateDetail = tvStateDetail;
        }
    
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
