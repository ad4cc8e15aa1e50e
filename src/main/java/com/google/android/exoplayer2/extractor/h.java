package com.google.android.exoplayer2.extractor;

/**
 * Reads one container format out of a media stream.
 */
public interface h {
}
