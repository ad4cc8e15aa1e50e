package com.dalveren.shpssdk.model;

/** One sensor reading: when (ms) and its values. */
public class PointSample {
    public long timestamp;
    public float[] samples;
}
