package com.dalveren.app.activity;

import com.dalveren.app.plugin.PluginRegistry;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;
import com.dalveren.web.sdk.bridge.internal.WebBridge;

import javax.inject.Provider;

/**
 * Builds the web SDK's bridge registry of one activity (a WebBridge: its handlers by module name)
 * from the add-ons given, in the order given, as BridgeManagerFactory builds the app's
 * BridgeManager; a later handler of the same name replaces an earlier one.
 */
public final class WebBridgeRegistryFactory implements Provider<WebBridge> {
    private final ActivityModule module;
    private final Provider<?>[] addons;

    private WebBridgeRegistryFactory(ActivityModule module, Provider<?>[] addons) {
        this.module = module;
        this.addons = addons;
    }

    public static WebBridgeRegistryFactory create(ActivityModule module, Provider<?>... addons) {
        return new WebBridgeRegistryFactory(module, addons);
    }

    @Override
    public WebBridge get() {
        WebBridge.Builder builder = new WebBridge.Builder();
        builder.addProvider(BridgeManagerFactory.googlePay(module));
        for (Provider<?> provider : addons) {
            BridgeModuleProvider bridge = BridgeManagerFactory.bridgeOf(provider.get(), module);
            if (bridge != null) {
                builder.addProvider(bridge);
            }
        }
        PluginRegistry.INSTANCE.provideWebBridgePackages(module.activity).forEach(builder::addProvider);
        return new WebBridge(builder);
    }
}
