package com.dalveren.app.domain.interactor.ringtone;

import com.dalveren.app.application.ShopeeApplication;

import javax.inject.Provider;

/**
 * Builds the notification sound's RingtoneManager on every get(), the ringtone that the home
 * screen's post-launch tasks (DependencyFactory) prepare. The manager takes the device's default
 * notification sound, so the sound stores, API, clock and file storage handed in are kept, not
 * read.
 */
public final class RingtoneInteractorFactory implements Provider<RingtoneManager> {
    public final Provider eventBus;
    public final Provider notiSoundConfigStore;
    public final Provider notiSoundApi;
    public final Provider timeUtil;
    public final Provider notiSoundPrefs;
    public final Provider fileStorage;

    public RingtoneInteractorFactory(Provider eventBus, Provider notiSoundConfigStore, Provider notiSoundApi,
            Provider timeUtil, Provider notiSoundPrefs, Provider fileStorage) {
        this.eventBus = eventBus;
        this.notiSoundConfigStore = notiSoundConfigStore;
        this.notiSoundApi = notiSoundApi;
        this.timeUtil = timeUtil;
        this.notiSoundPrefs = notiSoundPrefs;
        this.fileStorage = fileStorage;
    }

    @Override
    public RingtoneManager get() {
        return new RingtoneManager(ShopeeApplication.getInstance());
    }
}
