/*
 * Wraps the encrypted preference store in a new biometric auth implementation on each get().
 */
package com.dalveren.app.appuser;

import com.dalveren.addon.biometricauth.impl.BiometricAuthImpl;
import com.dalveren.addon.biometricauth.impl.store.EncryptedPrefsStore;

import java.util.Objects;

import javax.inject.Provider;

public final class BiometricAuthFactory implements Provider {
    public final AppUserModule module;
    public final Provider<EncryptedPrefsStore> storeProvider;

    public BiometricAuthFactory(AppUserModule appUserModule, Provider<EncryptedPrefsStore> provider) {
        this.module = appUserModule;
        this.storeProvider = provider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        AppUserModule appUserModule = this.module;
        EncryptedPrefsStore encryptedPrefsStore = this.storeProvider.get();
        // The module is only null-checked, and only after the store has been fetched; the result
        // depends on the store alone.
        Objects.requireNonNull(appUserModule);
        return new BiometricAuthImpl(encryptedPrefsStore);
    }
}
