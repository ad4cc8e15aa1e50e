/*
 * Passes the context and target class unchanged to ActivityIntentBuilder and adds no behaviour of
 * its own.
 */
package com.dalveren.app.ui.auth2.login;

import android.content.Context;

import com.dalveren.app.util.activity.ActivityIntentBuilder;

import org.jetbrains.annotations.NotNull;

public final class LoginActivityIntentBuilder extends ActivityIntentBuilder<LoginActivityIntentBuilder> {
    public LoginActivityIntentBuilder(@NotNull Context context, @NotNull Class<?> serviceClass) {
        super(context, serviceClass);
    }
}
