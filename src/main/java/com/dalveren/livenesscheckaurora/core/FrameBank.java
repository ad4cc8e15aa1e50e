package com.dalveren.livenesscheckaurora.core;

import android.graphics.Bitmap;

/** The latest camera frame handed to the check engine, with the time it was taken. */
public class FrameBank {
    private Bitmap frame;
    private long frameTimeStamp;

    public FrameBank(Bitmap frame) {
        this.frame = frame;
    }

    public Bitmap getFrame() {
        return frame;
    }

    public void setFrame(Bitmap frame) {
        this.frame = frame;
    }

    public long getFrameTimeStamp() {
        return frameTimeStamp;
    }

    public void setFrameTimeStamp(long frameTimeStamp) {
        this.frameTimeStamp = frameTimeStamp;
    }
}
