/*
 * Holds six public numeric metrics, each marked with a FieldTag key that other code reads.
 */
package com.dalveren.shpssdk.model;

import com.dalveren.shpssdk.annotation.FieldTag;

public class MetricsSample {


    @FieldTag("T7")
    public float ratio;


    @FieldTag("T8")
    public int frameCount;

    @FieldTag("T9")
    public int errorCount;

    @FieldTag("T10")
    public int level;

    @FieldTag("T11")
    public int retryCount;


    @FieldTag("T12")
    public float peakValue;

}
