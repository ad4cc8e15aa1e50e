/*
 * KYC step of the forget-password flow. createBinding builds a KycBinding from
 * spp_fragment_verify_kyc. onArgumentsReady resets the start time and reports entry, creates the
 * navigator, places a KycFieldsAdapter in a vertical list and wires the next button, which starts
 * disabled. The adapter's listener is constructed with this fragment.
 * KycFieldsAdapter.updateSubmitState casts back through it to this fragment's nextButton. The view
 * model's field, result, view-state, error and system-error streams are observed with the view
 * lifecycle.
 */
package com.dalveren.dalnezo.auth.password.ui.forgetpp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renreren.common.ui.ClickActionListener;
import com.renreren.login.ui.activity.CallbackDispatcher;
import com.renreren.login.ui.activity.ResultObserver;
import com.renreren.login.ui.activity.ViewObserver;
import com.beeasy.renreren.R;
import com.google.android.exoplayer2.o0;
import com.dalveren.dalnezo.auth.databinding.KycBinding;
import com.dalveren.dalnezo.auth.password.ui.adapter.KycFieldsAdapter;
import com.dalveren.dalnezo.common.ui.BackPressHandler;
import com.dalveren.dalnezo.common.ui.BaseFragment;
import com.dalveren.ui.component.button.PButton;
import com.dalveren.ui.component.loading.PDefaultLoaderBox;
import com.dalveren.ui.component.tips.PTips;

public class VerifyKycFragment extends BaseFragment implements  BackPressHandler{
    /**
     * Created in onArgumentsReady and null before that call.
     */
    public KycFieldsAdapter adapter;

    public ForgetPasswordNavigator navigator;

    public static final int flag = 0;

    /**
     * Set at construction, then reset in onArgumentsReady. Passed to the tracker on entry and on
     * back press.
     */
    public long startTime = System.currentTimeMillis();

    public VerifyKycFragment() {
        super();
    }

    @Override
    @NonNull
    public final ViewBinding createBinding(@NonNull LayoutInflater inflater) {
        View viewRoot = inflater.inflate(R.layout.spp_fragment_verify_kyc, null, false);
        // id is updated before each lookup, so the exception names the first missing view among
        // the five. For example, a missing recycler_view is reported by that name.
        int id = R.id.btn_layout;
        FrameLayout btnLayout = (FrameLayout) viewRoot.findViewById(id);
        if (btnLayout != null) {
            id = R.id.btn_next;
            PButton btnNext = (PButton) viewRoot.findViewById(id);
            if (btnNext != null) {
                id = R.id.loader_box;
                PDefaultLoaderBox loRaderBox = (PDefaultLoaderBox) viewRoot.findViewById(id);
                if (loRaderBox != null) {
                    id = R.id.merchant_service_home_tips;
                    PTips merchant_service_home_tips = (PTips) viewRoot.findViewById(id);
                    if (merchant_service_home_tips != null) {
                        id = R.id.recycler_view;
                        RecyclerView recycler_view = (RecyclerView) viewRoot.findViewById(id);
                        if (recycler_view != null) {
                            return new KycBinding((RelativeLayout) viewRoot, btnLayout, btnNext, recycler_view);
                        }
                    }
                }
            }
        }

        String missingId = viewRoot.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onArgumentsReady(@NonNull Bundle args) {
        this.startTime = System.currentTimeMillis();
        // Unlike the captcha step, the downgrade flag is always false here.
        ForgetPasswordTracker.trackEnterFlow(ForgetPasswordTracker.Flow.KYC.getValue(), false, this.startTime);
        this.navigator = new ForgetPasswordNavigator();
        ((KycBinding) this.getContentBinding()).recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter needs this fragment for date formatting and for the child fragment manager
        // that hosts the date picker.
        this.adapter = new KycFieldsAdapter(this);
        // The listener must be in place before any input can be edited, because updateSubmitState
        // does nothing while it is null and the button would stay disabled.
        this.adapter.listener = new o0(this, 4);
        ((KycBinding) this.getContentBinding()).recyclerView.setAdapter(this.adapter);
        ((KycBinding) this.getContentBinding()).nextButton.setOnClickListener((View.OnClickListener) (new ClickActionListener(this, 3)));
        ((KycBinding) this.getContentBinding()).nextButton.setEnabled(false);
        ((VerifyKycViewModel) this.getViewModel()).kycFieldsLiveData.observe(this.getViewLifecycleOwner(), new KycFieldsObserver(this));
        ((VerifyKycViewModel) this.getViewModel()).resultLiveData.observe(this.getViewLifecycleOwner(), new ResultObserver(this, 5));
        ((VerifyKycViewModel) this.getViewModel()).viewStateLiveData.observe(this.getViewLifecycleOwner(), new ViewObserver(this, 5));
        ((VerifyKycViewModel) this.getViewModel()).errorLiveData.observe(this.getViewLifecycleOwner(), new CallbackDispatcher(this, 3));
        ((VerifyKycViewModel) this.getViewModel()).systemErrorLiveData.observe(this.getViewLifecycleOwner(), new SystemErrorObserver(this));
    }

    @Override
    public void onBackPressed() {
        // Only records an exit with code -1 and "System error", measured from startTime.
        ForgetPasswordTracker.trackExitError(ForgetPasswordTracker.Flow.KYC.getValue(), this.startTime, -1, "System error");
    }

    @NonNull
    @Override
    public Class<VerifyKycViewModel> getViewModelClass() {
        return VerifyKycViewModel.class;
    }
}
