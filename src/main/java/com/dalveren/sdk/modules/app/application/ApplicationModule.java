package com.dalveren.sdk.modules.app.application;

/** Gives the SDK modules the host application's info. */
public interface ApplicationModule {
    AppInfo createApplicationInfo();

    /** Callers read the info as a property; it is built anew on each read. */
    default AppInfo getApplicationInfo() {
        return createApplicationInfo();
    }
}
