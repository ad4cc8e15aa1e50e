/*
 * Provider whose kind field selects what get returns. Kind 0 builds a LoadingController for the
 * module's activity. Kind 1 builds a CachedLocationStore on the application's module context. Any
 * other kind returns the FollowCounter_ obtained for the application. module is cast to
 * ActivityModule, AppComponent or AppUserModule to match, so a mismatched pair throws
 * ClassCastException.
 */
package com.dalveren.app.activity;

import com.dalveren.app.application.AppComponent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.AppUserModule;
import com.dalveren.app.data.store.CachedLocationStore;
import com.dalveren.app.data.viewmodel.FollowCounter_;
import com.dalveren.app.ui.common.LoadingController;

import java.util.Objects;

import javax.inject.Provider;

public final class CounterProvider implements Provider {
    public final int kind;
    public final Object module;

    @Override // javax.inject.Provider
    public final Object get() {
        switch (this.kind) {
            case 0:
                ActivityModule activityModule = (ActivityModule) this.module;
                return new LoadingController(activityModule.activity);
            case 1:
                // The AppComponent is only checked for null. The store takes its context from the
                // application instance, not from the module.
                Objects.requireNonNull((AppComponent) this.module);
                return new CachedLocationStore(ShopeeApplication.getInstance().moduleContext);
            default:
                Objects.requireNonNull((AppUserModule) this.module);
                // A null result from getInstance_ becomes a NullPointerException with the
                // @Provides message.
                FollowCounter_ followCounter = FollowCounter_.getInstance_(ShopeeApplication.instance);
                Objects.requireNonNull(followCounter, "Cannot return null from a non-@Nullable @Provides method");
                return followCounter;
        }
    }

    public CounterProvider(Object module, int kind) {
        this.kind = kind;
        this.module = module;
    }

    public static CounterProvider of(ActivityModule activityModule) {
        return new CounterProvider(activityModule, 0);
    }
}
