/*
 * Holds ANR constants. The sample rate is 1 when anrSampleRateReduced is on and 3 otherwise, and
 * it is fixed when the class loads.
 */
package com.dalveren.luban.module.anr.business;

import com.dalveren.luban.toggle.FeatureToggles;

import org.jetbrains.annotations.NotNull;

public final class AnrConstants {
    @NotNull
    public static final AnrConstants INSTANCE = null;

    public static final int sampleRate = FeatureToggles.anrSampleRateReduced ? 1 : 3;

}
