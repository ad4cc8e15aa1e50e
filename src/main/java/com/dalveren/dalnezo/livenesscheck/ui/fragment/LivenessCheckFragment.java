/*
 * Runs the camera-based liveness check screen. createBinding inflates the layout and checks its
 * views. onArgumentsReady takes the LivenessCheckCore view model, stores each bound view in a
 * field, records a page view and subscribes observers to the model's outputs: background colour,
 * check state, result code, progress, skip popup, error message, control info, finish and loading.
 * Last, it hands the model the callback currently registered with LivenessCheckSdk.
 */
package com.dalveren.dalnezo.livenesscheck.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.d;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.inputmethod.b_2;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

import com.renreren.login.ui.activity.CallbackDispatcher3;
import com.beeasy.renreren.R;
import com.google.android.exoplayer2.z;
import com.otaliastudios.cameraview.CameraView;
import com.dalveren.dalnezo.common.ui.BaseFragment;
import com.dalveren.dalnezo.livenesscheck.core.LivenessCheckCore;
import com.dalveren.dalnezo.livenesscheck.databinding.LivenessCheckBinding;
import com.dalveren.dalnezo.livenesscheck.LivenessCheckSdk;
import com.dalveren.dalnezo.livenesscheck.tracking.LivenessTracking;
import com.dalveren.dalnezo.livenesscheck.ui.widget.CircleProgressBar;
import com.dalveren.dalnezo.livenesscheck.ui.widget.MaskView;
import com.dalveren.ui.component.loading.PDefaultLoaderBox;

@Deprecated
public class LivenessCheckFragment extends BaseFragment {
    /**
     * Holds the result of getViewModel() cast to LivenessCheckCore; set in onArgumentsReady.
     */
    public LivenessCheckCore viewModel3;
    public CameraView cameraView;
    public View backgroundView;
    public MaskView maskView;
    public TextView stateText;
    public TextView stateDetailText;
    public CircleProgressBar progressBar;
    public PDefaultLoaderBox loadingBox;

    @Override
    @NonNull
    public final ViewBinding createBinding(@NonNull LayoutInflater inflater) {
        // Inflated without a parent. Every view it looks up is required and is passed to the
        // binding.
        View view = inflater.inflate(R.layout.spp_fragment_liveness_check, null, false);
        // the id of the view currently looked up, reported if it is missing
        int id = R.id.background;
        View background = view.findViewById(id);
        if (background != null) {
            id = R.id.camera_view;
            CameraView camera = view.findViewById(id);
            if (camera != null) {
                id = R.id.loading;
                PDefaultLoaderBox loading = view.findViewById(id);
                if (loading != null) {
                    id = R.id.mask;
                    MaskView mask = view.findViewById(id);
                    if (mask != null) {
                        // This id comes from the com.facebook R class, not the app's own R. The
                        // layout's progress view must carry that id, or the lookup fails.
                        id = com.facebook.R.id.progress_bar;
                        CircleProgressBar progress = view.findViewById(id);
                        if (progress != null) {
                            id = R.id.tv_state;
                            TextView tvState = view.findViewById(id);
                            if (tvState != null) {
                                id = R.id.tv_state_detail;
                                TextView tvStateDetail = view.findViewById(id);
                                if (tvStateDetail != null) {
                                    // The cast assumes the layout's root is a ConstraintLayout.
                                    return new LivenessCheckBinding((ConstraintLayout) view,
                                            background, camera, loading, mask, progress, tvState, tvStateDetail);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id names the first lookup that returned null; if only tv_state is absent, for example,
        // its resource name is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public final Class<LivenessCheckCore> getViewModelClass() {
        return LivenessCheckCore.class;
    }

    @Override
    public final void onArgumentsReady(@NonNull Bundle savedInstanceState) {
        // The cast matches LivenessCheckCore, the class that getViewModelClass reports.
        viewModel3 = (LivenessCheckCore) getViewModel();

        LivenessTracking.trackView("shopee_pay_kyc_liveness_check");

        cameraView = ((LivenessCheckBinding) getContentBinding()).cameraView;
        backgroundView = ((LivenessCheckBinding) getContentBinding()).background;
        maskView = ((LivenessCheckBinding) getContentBinding()).mask;
        stateText = ((LivenessCheckBinding) getContentBinding()).tvState;
        d.f(stateText, "roboto_medium.ttf");
        stateDetailText = ((LivenessCheckBinding) getContentBinding()).tvStateDetail;
        d.f(stateDetailText, "roboto_regular.ttf");
        progressBar = ((LivenessCheckBinding) getContentBinding()).progressBar;
        loadingBox = ((LivenessCheckBinding) getContentBinding()).loading;

        // The observers use the view's lifecycle owner, so how long they last follows the
        // fragment's view rather than the fragment itself.
        final LifecycleOwner lco = getViewLifecycleOwner();
        // Each observer is built with this fragment, which gives it access to the view fields
        // stored above.
        viewModel3.backgroundColor.observe(lco, new CallbackDispatcher3(this, 11));
        viewModel3.checkState.observe(lco, new b_2(this, 7));
        viewModel3.resultCode.observe(lco, new z(this, 9));
        viewModel3.progress.observe(lco, new ProgressObserver(this));
        viewModel3.skipPopup.observe(lco, new CameraReadyObserver(this));
        viewModel3.errorMessage.observe(lco, new ErrorDialogObserver(this));
        viewModel3.ctrlInfo.observe(lco, new CtrlInfoDialogObserver(this));
        viewModel3.finished.observe(lco, new FinishObserver(this));
        viewModel3.loading.observe(lco, new VisibilityObserver(this));

        // The reference is copied once here. If the SDK's callback is cleared later, for example
        // in LivenessCheckActivity.onDestroy, this field keeps its earlier value.
        viewModel3.resultCallback = LivenessCheckSdk.INSTANCE.callback;
    }
}
