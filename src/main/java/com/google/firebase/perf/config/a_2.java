package com.google.firebase.perf.config;

import java.util.Random;

/**
 * The random draw that the monitors' sampling gates use: a rate r (percent) keeps a report when
 * {@code a(100) < r}.
 */
public final class a_2 {
    private static final Random RANDOM = new Random();

    private a_2() {
    }

    /** A random int from 0 (inclusive) to {@code bound} (exclusive). */
    public static int a(int bound) {
        return RANDOM.nextInt(bound);
    }
}
