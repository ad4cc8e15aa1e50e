package com.dalveren.app.application;

import com.dalveren.addon.notify.bridge.impl.NotifyBridgeImpl;
import com.dalveren.app.react.modules.app.notify.NotifyBridgeDispatcher;
import com.dalveren.app.util.SharedUtility;
import com.dalveren.app.util.TimeUtil;
import com.dalveren.libdeviceinfo.DeviceInfoProvider;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Kind 0 returns the shared SharedUtility instance rather than a new object. Kind 1 gives a DeviceInfoProvider built on the application, 2 gives a
 * notify bridge, and any other kind gives a new TimeUtil.
 */
public final class MultiProvider implements Provider {
    public final int kind;
    public final AppComponent appComponent;

    public MultiProvider(AppComponent appComponent, int kind) {
        this.kind = kind;
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        if (kind == 0) {
            Objects.requireNonNull(this.appComponent);
            SharedUtility sharedUtility = SharedUtility.INSTANCE;
            return SharedUtility.INSTANCE;
        }
        if (kind == 1) {
            // Unlike the other branches, this one reads a field of appComponent directly, so a
            // null appComponent fails with NullPointerException on that access.
            AppComponent appComponent = this.appComponent;
            return new DeviceInfoProvider(appComponent.retrofitBuilder);
        }
        if (kind == 2) {
            Objects.requireNonNull(this.appComponent);
            return new NotifyBridgeImpl(new NotifyBridgeDispatcher());
        }
        Objects.requireNonNull(this.appComponent);
        return new TimeUtil();
    }
}
