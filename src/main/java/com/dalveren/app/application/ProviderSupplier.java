/*
 * Returns a value chosen by providerIndex. Index 0 returns the owner itself as a file-loader
 * provider. Any other index reads the userInfo field of the owner, taken as the user module, at
 * invoke time.
 */
package com.dalveren.app.application;

import kotlin.jvm.functions.Function0;

public final class ProviderSupplier implements Function0 {
    public final int providerIndex;
    public final Object owner;

    @Override
    public final Object invoke() {
        int i = this.providerIndex;
        if (i != 0) {
            return ((com.dalveren.app.appuser.AppUserModule) this.owner).userInfo;
        }
        return (com.dalveren.addon.fileloader.FileLoaderProvider) this.owner;
    }

    public ProviderSupplier(Object owner, int providerIndex) {
        this.providerIndex = providerIndex;
        this.owner = owner;
    }
}
