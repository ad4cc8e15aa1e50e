package com.dalveren.luban.threads;

/**
 * A task that may run again and again: whether it repeats, the pause between runs and whether it
 * runs at all.
 */
public interface PeriodicTask {
    boolean isRepeatable();

    long getIntervalMillis();

    boolean isEnabled();
}
