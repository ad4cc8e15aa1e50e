/*
 * Builds a new object on every get by providerIndex. Index 0 gives a shortcut addon whose handler
 * gets the application object from retrofitBuilder and a new intent launcher. Any other index
 * gives a file-preview controller.
 */
package com.dalveren.app.application;

import java.util.Objects;

import javax.inject.Provider;

public final class ShortcutFilePreviewProvider implements Provider {
    public final int providerIndex;
    public final AppComponent appModule;

    @Override
    public final Object get() {
        switch (this.providerIndex) {
            case 0:
                AppComponent module = this.appModule;
                return new com.dalveren.addon.shortcut.impl.ShortcutAddonImpl(new com.dalveren.addon.shortcut.impl.ShortcutHandler(module.retrofitBuilder, new com.dalveren.app.intentlauncher.IntentLauncher()));
            default:
                // Only this branch checks the component for null; index 0 throws on a null
                // component when it reads retrofitBuilder.
                Objects.requireNonNull(this.appModule);
                return new com.dalveren.filepreview.FilePreviewController();
        }
    }

    public ShortcutFilePreviewProvider(AppComponent appModule, int providerIndex) {
        this.providerIndex = providerIndex;
        this.appModule = appModule;
    }
}
