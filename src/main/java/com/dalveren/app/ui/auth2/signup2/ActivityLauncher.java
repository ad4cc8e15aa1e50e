/*
 * Concrete ActivityIntentBuilder for a context and a target activity class. It adds nothing beyond
 * binding the builder's type parameter to ActivityLauncher itself.
 */
package com.dalveren.app.ui.auth2.signup2;

import android.content.Context;

import com.dalveren.app.util.activity.ActivityIntentBuilder;

import org.jetbrains.annotations.NotNull;

public final class ActivityLauncher extends ActivityIntentBuilder<ActivityLauncher> {
    public ActivityLauncher(@NotNull Context context, @NotNull Class<?> cls) {
        super(context, cls);
    }
}
