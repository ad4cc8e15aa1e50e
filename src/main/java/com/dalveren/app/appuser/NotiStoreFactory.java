/*
 * Two factories share this class, chosen by the constructor used. Variant 0 builds a
 * DataBridgeHandler from a bridge config and a bridge manager. Variant 1 builds a
 * NotiBadgeRepository from a count writer, an action-required store and the notification store.
 * Each get() builds a new object from fresh provider values.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.manager.BridgeManager;
import com.dalveren.addon.databridge.impl.DataBridgeConfig;
import com.dalveren.app.data.DataBridgeHandler;
import com.dalveren.app.data.store.ActionRequiredStore;
import com.dalveren.app.data.store.NotiStore;
import com.dalveren.app.data.store.noti.NotiBadgeRepository;
import com.dalveren.app.data.store.noti.NotiCountWriter;

import java.util.Objects;

import javax.inject.Provider;

public final class NotiStoreFactory implements Provider {
    public final int variant;
    public final Provider arg0;
    public final Provider arg1;
    public final Object owner;

    /**
     * Variant 0: owner is the module, arg0 supplies the config and arg1 the manager.
     */
    public NotiStoreFactory(AppUserModule appUserModule, Provider provider, Provider provider2) {
        this.variant = 0;
        this.owner = appUserModule;
        this.arg0 = provider;
        this.arg1 = provider2;
    }

    /**
     * Variant 1: owner holds the third provider, the one for NotiStore, not a module.
     */
    public NotiStoreFactory(Provider provider, Provider provider2, Provider provider3) {
        this.variant = 1;
        this.arg0 = provider;
        this.arg1 = provider2;
        this.owner = provider3;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        switch (this.variant) {
            case 0:
                AppUserModule appUserModule = (AppUserModule) this.owner;
                DataBridgeConfig dataBridgeConfig = (DataBridgeConfig) this.arg0.get();
                BridgeManager bridgeManager = (BridgeManager) this.arg1.get();
                // A null module throws only after both providers have been called.
                Objects.requireNonNull(appUserModule);
                return new DataBridgeHandler(dataBridgeConfig, bridgeManager);
            default:
                return new NotiBadgeRepository((NotiCountWriter) this.arg0.get(), (ActionRequiredStore) this.arg1.get(), (NotiStore) ((Provider) this.owner).get());
        }
    }
}
