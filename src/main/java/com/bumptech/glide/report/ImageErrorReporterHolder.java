package com.bumptech.glide.report;

/**
 * Holds the image loader's error reporter; reporter is null until one is set.
 */
public final class ImageErrorReporterHolder {
    public static volatile ImageErrorReporter reporter;

    private ImageErrorReporterHolder() {
    }
}
