/*
 * Hosts the liveness-check navigation graph and reports its outcome. Results posted to the
 * activity-scoped ResultViewModel go to a CallbackDispatcher. A back press instead reports output
 * code 2 directly to the callback held by LivenessCheckSdk, then finishes the activity. onDestroy
 * clears that shared callback, so nothing calls it after this activity is gone.
 */
package com.dalveren.dalnezo.livenesscheck.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.renreren.login.ui.activity.CallbackDispatcher;
import com.beeasy.renreren.R;
import com.dalveren.dalnezo.common.ui.NavActivity;
import com.dalveren.dalnezo.livenesscheck.LivenessCheckSdk;
import com.ixbevo.basesdk.api.livenesscheck.ILivenessCheckResultCallback;
import com.ixbevo.basesdk.api.livenesscheck.LivenessCheckOutput;

@Deprecated
public class LivenessCheckActivity extends NavActivity {
    @Override
    public final void onArgumentsReady(@NonNull Bundle bundle) {
        super.onArgumentsReady(bundle);

        // Scoped to this activity, so fragments that request ResultViewModel from
        // requireActivity() receive this same instance.
        final ResultViewModel viewModel = new ViewModelProvider(this).get(ResultViewModel.class);
        viewModel.result.observe(this, new CallbackDispatcher(this, 5));
    }

    @Override
    public final boolean interceptBackPress() {
        LivenessCheckOutput output = new LivenessCheckOutput(2);
        // The callback may already have been cleared, so a null callback skips the report and the
        // activity still finishes.
        ILivenessCheckResultCallback callback = LivenessCheckSdk.INSTANCE.callback;
        if (callback != null) {
            callback.onResult(output);
        }
        finish();
        return true;
    }

    @Override
    public final boolean handleUpNavigation() {
        return false;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        LivenessCheckSdk.INSTANCE.callback = null;
    }

    @Override
    public final int getNavGraphId() {
        return R.xml.nav_graph_lc;
    }
}
