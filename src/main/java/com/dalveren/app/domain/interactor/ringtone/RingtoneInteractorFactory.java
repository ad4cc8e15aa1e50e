package com.dalveren.app.domain.interactor.ringtone;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.NotiSoundConfigStore;
import com.dalveren.app.network.http.api.NotiSoundApi;
import com.dalveren.core.filestorage.FileStorage;

import javax.inject.Provider;

/**
 * Builds the notification sound's RingtoneManager on every get(), the ringtone that the home
 * screen's post-launch tasks (DependencyFactory) prepare: it fetches the sound list with the API
 * into the sound config store and the sounds into the file storage. The bus, clock and sound prefs
 * handed in are kept, not read.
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
        return new RingtoneManager(ShopeeApplication.getInstance(), (NotiSoundConfigStore) notiSoundConfigStore.get(),
                (NotiSoundApi) notiSoundApi.get(), (FileStorage) fileStorage.get());
    }
}
