package com.dalveren.iv.inhousefacedetection;

/** One face found in a frame: its box in the frame's pixels and the detector's confidence. */
public class Face {
    public float left;
    public float top;
    public float right;
    public float bottom;
    public float confidence;

    public Face(float left, float top, float right, float bottom, float confidence) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.confidence = confidence;
    }
}
