package com.dalveren.app.activity;

import com.dalveren.addon.common.AddonModule;
import com.dalveren.addon.notify.bridge.NotifyBridge;
import com.dalveren.addon.notify.bridge.NotifyBridgeAddon;
import com.dalveren.app.plugin.PluginRegistry;
import com.dalveren.app.web.bridge.BridgeManager;
import com.dalveren.app.util.AppConstants;
import com.dalveren.web.sdk.bridge.internal.BridgeHandler;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;
import com.dalveren.web.sdk.bridge.module.googlepay.GooglePayAvailabilityModule;
import com.dalveren.web.sdk.bridge.module.googlepay.GooglePayRequestPaymentModule;

import javax.inject.Provider;

/**
 * Builds the BridgeManager of one activity's web pages from the add-ons given: each add-on's web
 * bridge handlers (an AddonModule's bridge is made on the module's activity; a BridgeModuleProvider
 * is taken as it is; a NotifyBridge brings the notify add-on's page notifications), in the order
 * given, then the web calls of the plugins started by then, so a later handler of the same name
 * replaces an earlier one. Anything else that a provider hands out brings no handlers.
 */
public final class BridgeManagerFactory implements Provider<BridgeManager> {
    private final ActivityModule module;
    private final Provider<?>[] addons;

    private BridgeManagerFactory(ActivityModule module, Provider<?>[] addons) {
        this.module = module;
        this.addons = addons;
    }

    public static BridgeManagerFactory create(ActivityModule module, Provider<?>... addons) {
        return new BridgeManagerFactory(module, addons);
    }

    @Override
    public BridgeManager get() {
        BridgeManager.BridgeManagerBuilder builder = new BridgeManager.BridgeManagerBuilder();
        builder.addModules(googlePay(module));
        for (Provider<?> provider : addons) {
            BridgeModuleProvider bridge = bridgeOf(provider.get(), module);
            if (bridge != null) {
                builder.addModules(bridge);
            }
        }
        PluginRegistry.INSTANCE.provideWebBridgePackages(module.activity).forEach(builder::addModules);
        return new BridgeManager(builder);
    }

    /** The page's Google Pay handlers (availability, payment) on the module's activity, in the app's wallet environment. */
    static BridgeModuleProvider googlePay(ActivityModule module) {
        return new BridgeModuleProvider() {
            @Override
            public java.util.List<BridgeHandler<?, ?>> getModules() {
                return java.util.Arrays.asList(
                        new GooglePayAvailabilityModule(module.activity, AppConstants.GOOGLE_PAY_ENV),
                        new GooglePayRequestPaymentModule(module.activity, AppConstants.GOOGLE_PAY_ENV));
            }
        };
    }

    /** The web bridge handlers an add-on brings to the module's activity, or null for none. */
    static BridgeModuleProvider bridgeOf(Object addon, ActivityModule module) {
        if (addon instanceof BridgeModuleProvider) {
            return (BridgeModuleProvider) addon;
        } else if (addon instanceof AddonModule) {
            return ((AddonModule) addon).createBridge(module.activity);
        } else if (addon instanceof NotifyBridge) {
            return new NotifyBridgeAddon.NotifyBridgeWebBridge(module.activity, (NotifyBridge) addon);
        }
        return null;
    }
}
