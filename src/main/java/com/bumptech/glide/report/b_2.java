package com.bumptech.glide.report;

/**
 * Told of each error the image loader meets.
 */
public interface b_2 {
    void a(Throwable throwable);
}
