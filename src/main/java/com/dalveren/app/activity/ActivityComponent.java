/*
 * Activity-scoped injection contract: it fills action bar views, material tab views and file
 * preview views, and hands out the activity's Navigator and PermissionManager.
 */
package com.dalveren.app.activity;

import androidx.annotation.NonNull;

import com.dalveren.addon.permissions.PermissionManager;
import com.dalveren.app.ui.actionbar.ActionBarView;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.filepreview.FilePreviewView;
import com.dalveren.app.util.Navigator;

public interface ActivityComponent extends ActionBarView.Injector, MaterialTabView.Injector {
    Navigator getFeedbackHelper();

    PermissionManager getPermissions();

    void injectFilePreview(@NonNull FilePreviewView filePreviewView);
}
