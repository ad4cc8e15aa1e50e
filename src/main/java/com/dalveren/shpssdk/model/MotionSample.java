/*
 * Holds one motion reading with a session id and timestamp, each public field marked with a
 * FieldTag key.
 */
package com.dalveren.shpssdk.model;

import com.dalveren.shpssdk.annotation.FieldTag;

public class MotionSample {
    @FieldTag("O6")
    public String sessionId;
    @FieldTag("O7")
    public long timestamp;
    @FieldTag("O8")
    public float accuracy;
    @FieldTag("O9")
    public float velocityX;
    @FieldTag("O10")
    public float velocityY;
}
