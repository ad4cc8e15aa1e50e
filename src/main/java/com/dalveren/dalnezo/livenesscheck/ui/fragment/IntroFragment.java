/*
 * Shows the instruction screen shown before the liveness check. createBinding inflates the layout
 * and checks its required views. onArgumentsReady sets fonts, wires the next button, shows the
 * compliance block only for Region.ID and records a page view. When a permission request returns,
 * the fragment moves to LivenessCheckFragment if PermissionUtil reports the required permissions
 * as held. Otherwise it shows a dialog whose two choices each post a result code to the
 * activity-scoped ResultViewModel, where the hosting activity can observe it.
 */
package com.dalveren.dalnezo.livenesscheck.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.d;
import androidx.biometric.b0;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.renreren.login.ui.activity.ClickDispatcher2;
import com.beeasy.renreren.R;
import com.dalveren.ui.component.button.PButton;
import com.dalveren.dalnezo.common.ui.BaseFragment;
import com.dalveren.dalnezo.common.util.PermissionUtil;
import com.dalveren.dalnezo.livenesscheck.core.LivenessCheckCore;
import com.dalveren.dalnezo.livenesscheck.databinding.IntroFragmentBinding;
import com.dalveren.dalnezo.livenesscheck.LivenessCheckSdk;
import com.dalveren.dalnezo.livenesscheck.tracking.LivenessTracking;
import com.dalveren.dalnezo.livenesscheck.ui.ResultViewModel;
import com.dalveren.dalnezo.livenesscheck.util.LivenessDialogFactory;
import com.ixbevo.basesdk.BaseSdk;
import com.ixbevo.basesdk.api.livenesscheck.LivenessCheckOutput;
import com.ixbevo.basesdk.model.Region;

import org.jetbrains.annotations.NotNull;

public class IntroFragment extends BaseFragment {

    /**
     * Activity-scoped and separate from the model named by getViewModelClass. It is set in
     * onArgumentsReady and is null before that.
     */
    public ResultViewModel viewModel2;

    /**
     * Static so the anonymous listeners below can post through it. It throws NullPointerException
     * if called before onArgumentsReady sets viewModel2.
     */
    public static void postResult(IntroFragment fragment, LivenessCheckOutput result) {
        fragment.viewModel2.result.setValue(result);
    }

    @Override
    @NonNull
    public final ViewBinding createBinding(@NonNull LayoutInflater inflater) {
        // Inflated without a parent. Each required id is looked up in turn, and the first missing
        // one ends the chain and falls through to the throw.
        View view = inflater.inflate(R.layout.spp_fragment_intro, null, false);
        // the id of the view currently looked up, reported if it is missing
        int id = R.id.btn_next;
        PButton btnNext = view.findViewById(id);
        if (btnNext != null) {
            id = R.id.btn_next_container;
            if (view.findViewById(id) != null) {
                id = R.id.check_enough_light;
                TextView checkEnoughLight = view.findViewById(id);
                if (checkEnoughLight != null) {
                    id = R.id.compliance_info;
                    LinearLayout complianceInfo = view.findViewById(id);
                    if (complianceInfo != null) {
                        id = R.id.data_use_tip;
                        TextView dataUseTip = view.findViewById(id);
                        if (dataUseTip != null) {
                            id = R.id.intro_content;
                            // intro_content, item_one, item_three, item_two and tv_desc are only
                            // checked for presence; they are not passed to the binding.
                            if (view.findViewById(id) != null) {
                                id = R.id.item_one;
                                if (view.findViewById(id) != null) {
                                    id = R.id.item_three;
                                    if (view.findViewById(id) != null) {
                                        id = R.id.item_two;
                                        if (view.findViewById(id) != null) {
                                            id = R.id.monitored_by;
                                            TextView monitoredBy = view.findViewById(id);
                                            if (monitoredBy != null) {
                                                id = R.id.not_cover_face;
                                                TextView notCoverFace = view.findViewById(id);
                                                if (notCoverFace != null) {
                                                    id = R.id.not_move_around;
                                                    TextView notMoveAround = view.findViewById(id);
                                                    if (notMoveAround != null) {
                                                        id = R.id.tv_desc;
                                                        if (view.findViewById(id) != null) {
                                                            id = R.id.tv_title;
                                                            TextView tvTitle = view.findViewById(id);
                                                            if (tvTitle != null) {
                                                                // The cast assumes the layout's root is a
                                                                // RelativeLayout; any other root throws
                                                                // ClassCastException.
                                                                return new IntroFragmentBinding((RelativeLayout) view,
                                                                        btnNext, checkEnoughLight, complianceInfo,
                                                                        dataUseTip, monitoredBy, notCoverFace,
                                                                        notMoveAround, tvTitle);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null. id then holds that view's id, so a missing
        // item_two reports its own resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public final Class<LivenessCheckViewModel> getViewModelClass() {
        return LivenessCheckViewModel.class;
    }

    @Override
    public final void onArgumentsReady(@NonNull Bundle savedInstanceState) {
        // requireActivity() shares the instance with the host activity, and throws
        // IllegalStateException if the fragment is not attached.
        viewModel2 = new ViewModelProvider(requireActivity()).get(ResultViewModel.class);

        d.f(((IntroFragmentBinding) getContentBinding()).btnNext, "roboto_regular.ttf");
        d.f(((IntroFragmentBinding) getContentBinding()).tvTitle, "roboto_medium.ttf");
        d.f(((IntroFragmentBinding) getContentBinding()).checkEnoughLight, "roboto_medium.ttf");
        d.f(((IntroFragmentBinding) getContentBinding()).notCoverFace, "roboto_medium.ttf");
        d.f(((IntroFragmentBinding) getContentBinding()).notMoveAround, "roboto_medium.ttf");
        d.f(((IntroFragmentBinding) getContentBinding()).monitoredBy, "roboto_regular.ttf");
        d.f(((IntroFragmentBinding) getContentBinding()).dataUseTip, "roboto_regular.ttf");

        ((IntroFragmentBinding) getContentBinding()).btnNext.setOnClickListener(new ClickDispatcher2(this, 7));

        // Region.ID == region is false for every other region and for null, so the compliance
        // block is hidden in all those cases.
        final Region region = BaseSdk.getInstance().getRegion();
        ((IntroFragmentBinding) getContentBinding()).complianceInfo
                .setVisibility(Region.ID == region ? View.VISIBLE : View.GONE);

        LivenessTracking.trackView("shopee_pay_kyc_liveness_check_instruction");
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull @NotNull String[] permissions, @NonNull @NotNull int[] grantResults) {
        // requestCode and grantResults are ignored and the permissions are checked again directly,
        // so every request result leads to this same check.
        if (PermissionUtil.hasPermissions(getContext(), LivenessCheckCore.REQUIRED_PERMISSIONS)) {
            LivenessTracking.trackLeavePage("shopee_pay_kyc_liveness_check_instruction");
            // The leave-page event is recorded before navigating, and an empty Bundle is passed as
            // the navigation arguments.
            navigateTo(R.id.action_IntroFragment_to_LivenessCheckFragment, new Bundle());
            return;
        }

        // The dialog receives the skip configuration held by LivenessCheckSdk together with two
        // listeners. The first listener posts code 4 and the second posts code 3.
        b0.e("IntroFragment", "[onRequestPermissionsResult] permission denied");
        LivenessDialogFactory.create(getActivity(), LivenessCheckSdk.INSTANCE.skipConfig, new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Each listener records leaving the page before posting, so the tracking event
                // comes before the result is delivered.
                LivenessTracking.trackLeavePage("shopee_pay_kyc_liveness_check_instruction");
                IntroFragment.postResult(IntroFragment.this, new LivenessCheckOutput(4));
            }
        }, new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                LivenessTracking.trackLeavePage("shopee_pay_kyc_liveness_check_instruction");
                IntroFragment.postResult(IntroFragment.this, new LivenessCheckOutput(3));
            }
        }).show();
    }
}
