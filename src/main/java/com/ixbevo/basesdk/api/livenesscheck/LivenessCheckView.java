/*
 * Declares an embeddable liveness-check view: callers configure it through setters, display it
 * with show, and can reach its root ViewGroup.
 */
package com.ixbevo.basesdk.api.livenesscheck;

import android.app.Activity;
import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;

public interface LivenessCheckView {
    void setAlcInitialConfig(String config);

    void setCurrentActivity(Activity activity);
    
    void setResultCallback(@NotNull ILivenessCheckResultCallback callback);
    
    void setSkipButtonName(String skipButtonName);
    
    void setShouldSkipLivenessCheck(boolean enable);
    
    void show();

    @NotNull ViewGroup getViewGroup();

    void setCustomTracking(boolean enabled);
}
