/*
 * Applies locale settings to the given Resources through the static
 * ShopeeApplication.updateLocale, using the current application instance's component.
 */
package com.dalveren.app.serviceimpl;

import android.content.res.Resources;

import com.dalveren.app.application.ShopeeApplication;
import com.ixbevo.merge_common.services.ResourcesUpdater;

import org.jetbrains.annotations.NotNull;

public final class ResourcesServiceImpl implements ResourcesUpdater {

    @Override
    public final void updateResources(@NotNull Resources resources) {
        ShopeeApplication.updateLocale(resources, ShopeeApplication.getInstance().appComponent);
    }

}
