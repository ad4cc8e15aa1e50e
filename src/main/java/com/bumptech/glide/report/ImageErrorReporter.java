package com.bumptech.glide.report;

/**
 * Told of each error the image loader meets.
 */
public interface ImageErrorReporter {
    void a(Throwable throwable);
}
