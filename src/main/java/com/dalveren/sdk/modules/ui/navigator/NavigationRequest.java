package com.dalveren.sdk.modules.ui.navigator;

import android.app.Activity;

/** Names the page to open: an activity class, a URL, a React Native module or an app route. */
public final class NavigationRequest {
    public final Class<? extends Activity> activityClass;
    public final String url;
    public final String moduleName;
    public final String navRoute;

    NavigationRequest(Builder builder) {
        this.activityClass = builder.activityClass;
        this.url = builder.url;
        this.moduleName = builder.moduleName;
        this.navRoute = builder.navRoute;
    }

    public static final class Builder {
        Class<? extends Activity> activityClass;
        String url;
        String moduleName;
        String navRoute;

        public Builder activityClass(Class<? extends Activity> activityClass) {
            this.activityClass = activityClass;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder moduleName(String moduleName) {
            this.moduleName = moduleName;
            return this;
        }

        public Builder navRoute(String navRoute) {
            this.navRoute = navRoute;
            return this;
        }

        public NavigationRequest build() {
            return new NavigationRequest(this);
        }
    }
}
