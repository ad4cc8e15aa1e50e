/*
 * Exposes, through a singleton, the photo picker's maximum selection count as reported by
 * MediaStore.
 */
package com.dalveren.app.ui.gallery.helper;

import android.provider.MediaStore;

import org.jetbrains.annotations.NotNull;

public final class MaxPickLimitProvider {
    @NotNull
    public static final MaxPickLimitProvider INSTANCE = new MaxPickLimitProvider();

    public final int getMaxLimit() {
        return MediaStore.getPickImagesMaxLimit();
    }
}
