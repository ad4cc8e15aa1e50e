/*
 * Carries a pick request's media kind, which defaults to photos and videos together.
 */
package com.dalveren.app.ui.gallery.helper;

import org.jetbrains.annotations.NotNull;

public final class PickMediaRequest {
    @NotNull
    public PickVisualMediaContract.MediaKind mediaKind = PickVisualMediaContract.ImageAndVideoKind.INSTANCE;
}
