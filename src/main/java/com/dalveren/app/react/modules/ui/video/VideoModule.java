package com.dalveren.app.react.modules.ui.video;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.util.Navigator;

/**
 * A React host's video request: ReactUiCallbacks.showVideo hands it the screen's navigator and the
 * setting config store.
 */
public final class VideoModule {
    public Navigator navigator;
    public SettingConfigStore settingsStore;
}
