package com.dalveren.app.ui.webview;

import com.dalveren.addon.filepicker.FilePickerHelper;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.data.store.SettingStore;
import com.dalveren.app.ui.common.PageRenderer;
import com.dalveren.app.ui.tracklog.TrackLogger;
import com.dalveren.app.ui.webview.simpleweb.SimpleWebActivity;

import java.util.Objects;

/**
 * Object graph of one simple web page: built from the page's ActivityModule and the signed-in
 * user's component, it gives the page its renderer, track logger, setting store and file picker
 * (the web page screen, WebViewActivity, all but the file picker).
 */
public final class SimpleWebComponent {
    public final ActivityModule activityModule;
    public final AppUserComponent appUserComponent;

    public SimpleWebComponent(ActivityModule activityModule, AppUserComponent appUserComponent) {
        this.activityModule = activityModule;
        this.appUserComponent = appUserComponent;
    }

    public void inject(SimpleWebActivity activity) {
        SettingStore settingStore = Objects.requireNonNull(appUserComponent.settingStore(), "Cannot return null from a non-@Nullable component method");
        activity.settingStore = settingStore;
        activity.host = new PageRenderer(settingStore);
        activity.trackLogger = new TrackLogger(settingStore);
        activity.filePickerHelper = new FilePickerHelper();
    }

    /** The web page screen takes the same renderer, track logger and setting store. */
    public void inject(WebViewActivity activity) {
        SettingStore settingStore = Objects.requireNonNull(appUserComponent.settingStore(), "Cannot return null from a non-@Nullable component method");
        activity.settingStore = settingStore;
        activity.host = new PageRenderer(settingStore);
        activity.trackLogger = new TrackLogger(settingStore);
    }
}
