package com.dalveren.app.helper;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.util.AlbumInfoHolder;
import com.dalveren.core.filestorage.FileStorage;

/**
 * A screen's media helper as Helper.HelperCallbacks.injectMediaHelper fills it: its event helper,
 * the screen's album info, the setting config store and the file storage.
 */
public final class MediaHelper {
    public MediaEventHelper eventHelper;
    public AlbumInfoHolder albumInfoHolder;
    public SettingConfigStore settingStore;
    public FileStorage fileStorage;
}
