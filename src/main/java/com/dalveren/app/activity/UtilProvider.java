/*
 * Provider whose kind field selects the result. Kind 0, made by of, returns the module's
 * AlbumInfoHolder unchanged. Kind 1 opens a SharedPreferences file whose name comes from the user
 * module's userScopedKey for "unread" and wraps it in an UnreadStore. Any other kind returns a new
 * BundleSyncPluginReporter.
 */
package com.dalveren.app.activity;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.AppUserModule;
import com.dalveren.app.data.store.UnreadStore;
import com.dalveren.app.react.dagger2.ReactModuleHolder;
import com.dalveren.app.react.sync.BundleSyncPluginReporter;
import com.dalveren.app.util.AlbumInfoHolder;

import java.util.Objects;

import javax.inject.Provider;

public final class UtilProvider implements Provider {
    public final int kind;
    public final Object module;

    @Override // javax.inject.Provider
    public final Object get() {
        switch (this.kind) {
            case 0:
                AlbumInfoHolder activityHelper = ((ActivityModule) this.module).activityHelper;
                Objects.requireNonNull(activityHelper, "Cannot return null from a non-@Nullable @Provides method");
                return activityHelper;
            case 1:
                AppUserModule appUserModule = (AppUserModule) this.module;
                // Mode 0 is Context.MODE_PRIVATE. The file name depends on the AppUserModule, so
                // different user modules can open different files.
                return new UnreadStore(ShopeeApplication.getInstance().getSharedPreferences(appUserModule.userScopedKey("unread"), 0));
            default:
                // The ReactModuleHolder is only null-checked and is not used to build the
                // reporter.
                Objects.requireNonNull((ReactModuleHolder) this.module);
                return new BundleSyncPluginReporter();
        }
    }

    public UtilProvider(Object module, int kind) {
        this.kind = kind;
        this.module = module;
    }

    public static UtilProvider of(ActivityModule activityModule) {
        return new UtilProvider(activityModule, 0);
    }
}
