/*
 * Captures the Lifecycle of the given BaseActivity2 once, at construction, and keeps it in a
 * public final field.
 */
package com.dalveren.app.activity.lifecycle;

import androidx.lifecycle.Lifecycle;

import com.dalveren.app.ui.base.BaseActivity2;

import org.jetbrains.annotations.NotNull;

public final class LifecycleHolder {
    @NotNull
    public final Lifecycle lifecycle;

    public LifecycleHolder(@NotNull BaseActivity2 activityList) {
        this.lifecycle = activityList.getLifecycle();
    }
}
