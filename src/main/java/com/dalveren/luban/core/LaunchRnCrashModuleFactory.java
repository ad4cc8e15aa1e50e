/*
 * Builds either the launch module or the RN crash module on each call(), based on the type code
 * held since construction. Code 0 gives DefaultLaunchModuleApi, and any other code gives
 * DefaultRnCrashModuleApi.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.launch2.DefaultLaunchModuleApi;
import com.dalveren.luban.api.rncrash.DefaultRnCrashModuleApi;

import java.util.concurrent.Callable;

public final class LaunchRnCrashModuleFactory implements Callable {
    public static final LaunchRnCrashModuleFactory LAUNCH = new LaunchRnCrashModuleFactory(0);
    public static final LaunchRnCrashModuleFactory RN_CRASH = new LaunchRnCrashModuleFactory(1);

    public final int type;

    public LaunchRnCrashModuleFactory(int type) {
        this.type = type;
    }

    @Override
    public final Object call() {
        switch (type) {
            case 0:
                return new DefaultLaunchModuleApi();
            // This is the default branch, so RN_CRASH and any unknown code both end here.
            default:
                return new DefaultRnCrashModuleApi();
        }
    }
}
