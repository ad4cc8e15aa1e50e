package com.dalveren.app.ui.webview;

import com.dalveren.addon.permissions.PermissionManager;
import com.dalveren.app.data.store.SettingConfigStore;

/** A web page's single-permission prompt: the screen's permission manager and the remote settings. */
public class SinglePermissionView {
    public PermissionManager permissionManager;
    public SettingConfigStore settingConfigStore;
}
