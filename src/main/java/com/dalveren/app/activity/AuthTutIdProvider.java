package com.dalveren.app.activity;

import android.app.Activity;

import com.dalveren.addon.authtutid.impl.AuthTutIdAddonImpl;
import com.dalveren.app.activity.lifecycle.LifecycleHolder;
import com.dalveren.app.application.AppComponent;
import com.dalveren.app.application.ApplicationComponent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.tutid.authimpl.TutIdAuthProvider;
import com.dalveren.app.ui.base.BaseActivity;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Kind 0 wraps a BaseActivity in a LifecycleHolder. Any other kind builds the TutId auth addon; in
 * that case the AppComponent module is only null-checked.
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
                // A fresh OkHttpClient is built when the application, its component or its shared
                // client is missing. The addon therefore always gets a client, but not the shared
                // one in that case.
                ShopeeApplication shopeeApplication = ShopeeApplication.getInstance();
                ApplicationComponent applicationComponent = shopeeApplication == null ? null : shopeeApplication.appComponent;
                OkHttpClient okHttpClient = applicationComponent == null ? null : applicationComponent.okHttpClient();
                if (okHttpClient == null) {
                    okHttpClient = new OkHttpClient.Builder().build();
                }
                TutIdAuthProvider authProvider = new TutIdAuthProvider(okHttpClient);
                return new AuthTutIdAddonImpl(authProvider);
        }
    }

    public AuthTutIdProvider(Object module, int kind) {
        this.kind = kind;
        this.module = module;
    }
}
