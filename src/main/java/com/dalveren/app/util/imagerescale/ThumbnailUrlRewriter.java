/*
 * Inserts a thumbnail size segment into main-domain image URLs when a positive width and height
 * are requested for a non-original image.
 */
package com.dalveren.app.util.imagerescale;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Add tn thumbnail parameter
 */
public final class ThumbnailUrlRewriter extends ImageUrlRewriter {
    @NotNull
    @Override
    public final String rewriteUrl(@NotNull String url, boolean isOriginal, int width, int height) {
        if (width > 0 && height > 0 && !isOriginal && ImageDomainMatchers.INSTANCE.getMainDomainMatcher().isAllowedUrl(url)) {
            // Example: width 200 and height 100 turn ".../file/a.jpg" into
            // ".../img/p/tn200x100-limit/file/a.jpg"; every "/file/" match is replaced,
            // case-sensitively.
            return StringsKt.replace(url, "/file/", "/img/p/tn" + width + "x" + height + "-limit/file/", false);
        }
        return url;
    }
}
