/*
 * Holds direct references to the views of a liveness screen layout, so screen code can reach them
 * without lookups. The views are a camera preview, a mask, a circular progress bar, a loader, a
 * background and two text views. The constructor only stores what it is given, and getRoot returns
 * the stored root. Unlike LivenessCheckBinding, the root is typed as a plain View and the text
 * views are named titleView and contentView.
 */
package com.dalveren.dalnezo.livenesscheck.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.otaliastudios.cameraview.CameraView;
import com.dalveren.dalnezo.livenesscheck.ui.widget.CircleProgressBar;
import com.dalveren.dalnezo.livenesscheck.ui.widget.MaskView;
import com.dalveren.ui.component.loading.PDefaultLoaderBox;

public final class LivenessCheckAltBinding implements ViewBinding {


    @NonNull
        public final View background;
        @NonNull
        public final CameraView cameraView;
        @NonNull
        public final PDefaultLoaderBox loadingBox;
        @NonNull
        public final MaskView maskView;
        @NonNull
        public final CircleProgressBar progressBar;
        @NonNull
        public final View rootView;
        @NonNull
        public final TextView titleView;
        
        @NonNull
        public final TextView contentView;
        
        public LivenessCheckAltBinding(@NonNull View rootView, @NonNull View background, @NonNull CameraView cameraView, @NonNull PDefaultLoaderBox loadingBox, @NonNull MaskView maskView, @NonNull
                CircleProgressBar progressBar, @NonNull TextView titleView, @NonNull TextView contentView) {
            this.rootView = rootView;
            this.background = background;
            this.cameraView = cameraView;
            this.loadingBox = loadingBox;
            this.maskView = maskView;
            this.progressBar = progressBar;
            this.titleView = titleView;
            this.contentView = contentView;
        }
    
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
