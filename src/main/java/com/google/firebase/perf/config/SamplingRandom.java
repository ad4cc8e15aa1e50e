package com.google.firebase.perf.config;

import java.util.Random;

/**
 * The random draw that the monitors' sampling gates use: a rate r (percent) keeps a report when
 * {@code nextInt(100) < r}.
 */
public final class SamplingRandom {
    private static final Random RANDOM = new Random();

    private SamplingRandom() {
    }

    /** A random int from 0 (inclusive) to {@code bound} (exclusive). */
    public static int nextInt(int bound) {
        return RANDOM.nextInt(bound);
    }
}
