package com.dalveren.alpha.alphastart.aspect;

import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The start and end times of one named launch step, in wall-clock, elapsed-realtime and uptime
 * milliseconds, with the tags of the marks. The start is taken when the record is made; an end
 * time of 0 means the step has not ended yet.
 */
public final class AspectRecord {
    public final String name;
    public final String startTag;
    public final long startTimeMillis;
    public final long startElapsedRealtime;
    public final long startUptimeMillis;
    public long endTimeMillis;
    public long endElapsedRealtime;
    public long endUptimeMillis;
    public final List<String> endTags = new CopyOnWriteArrayList<>();

    public AspectRecord(String name, String startTag) {
        this.name = name;
        this.startTag = startTag;
        this.startTimeMillis = System.currentTimeMillis();
        this.startElapsedRealtime = SystemClock.elapsedRealtime();
        this.startUptimeMillis = SystemClock.uptimeMillis();
    }
}
