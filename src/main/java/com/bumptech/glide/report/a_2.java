package com.bumptech.glide.report;

/**
 * Holds the image loader's error reporter; a is null until one is set.
 */
public final class a_2 {
    public static volatile b_2 a;

    private a_2() {
    }
}
