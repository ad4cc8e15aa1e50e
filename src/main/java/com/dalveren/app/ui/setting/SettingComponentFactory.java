package com.dalveren.app.ui.setting;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.AppUserComponent;

/** Builds a settings screen's SettingComponent from its two parts. */
public final class SettingComponentFactory {
    private SettingComponentFactory() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public AppUserComponent appUserComponent;
        public ActivityModule activityModule;

        /** Both parts must be set. */
        public SettingComponent build() {
            if (activityModule == null || appUserComponent == null) {
                throw new IllegalStateException("SettingComponent needs an ActivityModule and an AppUserComponent");
            }
            return new SettingComponent(activityModule, appUserComponent);
        }
    }
}
