/*
 * Provider that returns a TokenStore over the "crossUserStatusStore" preferences for kind 0. Any
 * other kind builds a Navigator from the routing registry's routes, adds the plugin manager as an
 * interceptor, registers it in the service router and returns it. Both branches reach the
 * application through the application singleton, not through the component.
 */
package com.dalveren.app.application;

import android.content.SharedPreferences;

import com.dalveren.app.data.store.TokenStore;
import com.dalveren.app.plugin.PluginManager;
import com.dalveren.core.context.BaseContext;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.navigator.Navigator;
import com.dalveren.navigator.NavigatorImpl;
import com.dalveren.navigator.routing.RoutingRegistry;

import java.util.Objects;

import javax.inject.Provider;

public final class NavigatorStoreProvider implements Provider {
    public final int kind;
    public final AppComponent appComponent;

    public NavigatorStoreProvider(AppComponent appComponent, int kind) {
        this.kind = kind;
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                Objects.requireNonNull(this.appComponent);
                SharedPreferences sharedPreferences = ShopeeApplication.getInstance().getSharedPreferences("crossUserStatusStore", 0);
                return new TokenStore(sharedPreferences);
            default:
                Objects.requireNonNull(this.appComponent);
                // The cast below needs create to return a NavigatorImpl, or it throws
                // ClassCastException.
                Navigator navigator = NavigatorImpl.create(RoutingRegistry.getInstance().getRoutes());
                PluginManager plugin = PluginManager.INSTANCE;
                NavigatorImpl navigatorImpl = (NavigatorImpl) navigator;
                navigatorImpl.interceptors.add(plugin);
                navigatorImpl.runAsync = false;
                BaseContext baseContext = ShopeeApplication.getInstance().moduleContext;
                // Expose the navigator through the service router as well.
                ServiceRouter.INSTANCE.register(baseContext, Navigator.class, new NavigatorSupplier(navigator));
                // Each non-zero call builds a new navigator and registers it again.
                return navigator;
        }
    }
}
