/*
 * Provider whose kind field selects what get returns. Kind 0, created by of, yields the action bar
 * of the module's activity. Any other kind treats module as an AppComponent and builds an
 * AsyncStorageAddonImpl from its retrofitBuilder's module context.
 */
package com.dalveren.app.activity;

import android.app.Activity;

import com.dalveren.addon.asyncstorage.impl.AsyncStorageAddonImpl;
import com.dalveren.app.application.AppComponent;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.base.BaseActivity;

import java.util.Objects;

import javax.inject.Provider;

public final class ActionBarProvider implements Provider {
    public final int kind;
    public final Object module;

    @Override // javax.inject.Provider
    public final Object get() {
        switch (this.kind) {
            case 0:
                Activity activity = ((ActivityModule) this.module).activity;
                ActionBar actionBar;
                // Only a BaseActivity can supply an action bar. Any other activity leaves null,
                // which requireNonNull turns into a NullPointerException with the @Provides
                // message.
                if (activity instanceof BaseActivity) {
                    actionBar = ((BaseActivity) activity).findActionBar();
                } else {
                    actionBar = null;
                }
                Objects.requireNonNull(actionBar, "Cannot return null from a non-@Nullable @Provides method");
                return actionBar;
            default:
                AppComponent appComponent = (AppComponent) this.module;
                // A new addon instance is built on every get call.
                return new AsyncStorageAddonImpl(appComponent.retrofitBuilder.moduleContext);
        }
    }

    public ActionBarProvider(Object module, int kind) {
        this.kind = kind;
        this.module = module;
    }

    public static ActionBarProvider of(ActivityModule activityModule) {
        return new ActionBarProvider(activityModule, 0);
    }
}
