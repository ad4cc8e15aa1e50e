package com.dalveren.dalnezo.livenesscheck.core;

/** A camera frame processor of the liveness check, added to the check's camera view. */
public interface FrameProcessor extends com.otaliastudios.cameraview.frame.FrameProcessor {
}
