/*
 * Builds a new object on every get, chosen by providerIndex. Index 0 gives an audio-manager addon
 * wrapping a newly made provider and helper. Any other index gives a React-module tracker wrapping
 * a new tracking object.
 */
package com.dalveren.app.application;

import com.dalveren.addon.audiomanager.impl.AudioManagerAddonImpl;

import java.util.Objects;

import javax.inject.Provider;

public final class AudioTrackerProvider implements Provider {
    public final int providerIndex;
    public final AppComponent appModule;

    @Override
    public final Object get() {
        int i = this.providerIndex;
        if (i == 0) {
            AppComponent module = this.appModule;
            // Neither branch takes anything from the component; the check only makes get throw if
            // the provider was built with a null component.
            Objects.requireNonNull(module);
            return new AudioManagerAddonImpl(new com.dalveren.addon.audiomanager.impl.AudioManagerProvider(new com.dalveren.addon.audiomanager.impl.AudioManagerHelper()));
        } else {
            AppComponent module = this.appModule;
            Objects.requireNonNull(module);
            return new com.dalveren.app.react.modules.app.tracker.FirebaseTracker(new com.dalveren.app.tracking.FirebaseTracker());
        }
    }

    public AudioTrackerProvider(AppComponent appModule, int providerIndex) {
        this.providerIndex = providerIndex;
        this.appModule = appModule;
    }
}
