/*
 * Holds the one LiveEvent through which fragments post a LivenessCheckOutput for the activity that
 * owns this view model to observe.
 */
package com.dalveren.dalnezo.livenesscheck.ui;

import androidx.lifecycle.ViewModel;

import com.dalveren.dalnezo.common.util.LiveEvent;
import com.ixbevo.basesdk.api.livenesscheck.LivenessCheckOutput;

import org.jetbrains.annotations.NotNull;

public final class ResultViewModel extends ViewModel {
    @NotNull
    public final LiveEvent<LivenessCheckOutput> result = new LiveEvent<>();
}
