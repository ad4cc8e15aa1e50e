package com.dalveren.addon.permissions.bridge.react;

import androidx.annotation.NonNull;

import com.dalveren.addon.permissions.PermissionManager;
import com.dalveren.addon.permissions.proto.PermissionPopupInfo;

/**
 * React-side entry point for permission popups. The result comes back through
 * PermissionResultCallback, not as a return value.
 */
public interface ReactPermissionBridge {

    /**
     * Shows the permission popup to the user and provide a callback once the user has taken an action on the popup.
     *
     * @param popupInfo contains all the information necessary for showing the popup.
     * @param callback the callback to be call once the user has performed an action.
     */
    void showPermissionPopup(@NonNull PermissionPopupInfo popupInfo,
            @NonNull PermissionManager.PermissionResultCallback callback);

}
