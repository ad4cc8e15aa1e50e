package com.dalveren.app.activity;

import android.app.Activity;

import com.dalveren.app.activity.lifecycle.LifecycleHolder;
import com.dalveren.app.application.AppComponent;
import com.dalveren.app.tutid.authimpl.TutIdAuthFetcher;
import com.dalveren.app.ui.base.BaseActivity;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Kind 0 wraps a BaseActivity in a LifecycleHolder. Any other kind hands out the TutId auth
 * fetcher (its calls take the client); in that case the AppComponent module is only null-checked.
 */
public final class AuthTutIdProvider implements Provider {
    public final int kind;
    public final Object module;

    @Override // javax.inject.Provider
    public final Object get() {
        switch (this.kind) {
            case 0:
                Activity activity = ((ActivityModule) this.module).activity;
                LifecycleHolder lifecycleHolder;
                // Any activity that is not a BaseActivity makes get throw NullPointerException.
                if (activity instanceof BaseActivity) {
                    lifecycleHolder = new LifecycleHolder((BaseActivity) activity);
                } else {
                    lifecycleHolder = null;
                }
                Objects.requireNonNull(lifecycleHolder, "Cannot return null from a non-@Nullable @Provides method");
                return lifecycleHolder;
            default:
                Objects.requireNonNull((AppComponent) this.module);
                return TutIdAuthFetcher.INSTANCE;
        }
    }

    public AuthTutIdProvider(Object module, int kind) {
        this.kind = kind;
        this.module = module;
    }
}
