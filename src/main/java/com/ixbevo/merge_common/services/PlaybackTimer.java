/*
 * Controls a timer and reports its elapsed time as a long; STATE_IDLE is 0.
 */
package com.ixbevo.merge_common.services;

public interface PlaybackTimer {
    public static final int STATE_IDLE = 0;

    long getElapsedTime();

    void pause();

    void seekTo(long time);

    void start();

    void stop();
}
