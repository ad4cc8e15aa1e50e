package com.dalveren.app.react.modules.ui.email;

import com.dalveren.app.helper.PermissionHelper;

/**
 * Starts the image save once the gallery permission is granted; declining the popup settles the
 * pending promise as not saved.
 */
public final class ImagePermissionCallback implements PermissionHelper.PermissionCallback {
    public final EmailComposerModule module;
    public final String imageUrl;
    public final String imageFilename;

    public ImagePermissionCallback(EmailComposerModule module, String imageUrl, String imageFilename) {
        this.module = module;
        this.imageUrl = imageUrl;
        this.imageFilename = imageFilename;
    }

    @Override
    public final void permissionAction() {
        this.module.interactor.execute(this.imageUrl, this.imageFilename, Boolean.TRUE);
    }

    @Override
    public final void onPopupPositive() {
    }

    @Override
    public final void onPopupNegative() {
        if (this.module.pendingPromise != null) {
            this.module.resolveStatus(this.module.pendingPromise);
        }
    }
}
