package com.dalveren.luban.module.rnlag.business.collectors;

import com.dalveren.luban.common.fps.collectors.FrameDropCollector;

public final class RnLagFpsCollector extends FrameDropCollector {
    @Override // com.dalveren.luban.common.fps.collectors.FrameDropCollector
    public void reset() {
        // All three counters must be cleared. Otherwise severe drops from one window would carry
        // into the next.
        dropDuration = 0L;
        overallDropDuration = 0L;
        this.severeDropCount = 0L;
    }

    public long severeDropCount;

    @Override // com.dalveren.luban.common.fps.collectors.FrameDropCollector
    public void onFrame(long duration, int dropLevel, long frameTime, boolean isScrolling) {
        // level 3 and above counts as a drop; while scrolling, level 4 and above is also counted as severe
        if (dropLevel >= 3) {
            overallDropDuration += duration;
        }
        // Scroll drop duration is always a part of overall drop duration, since both need level 3
        // or more.
        if (isScrolling && dropLevel >= 3) {
            dropDuration += duration;
        }
        if (isScrolling) {
            if (dropLevel >= 4) {
                // This counts frames, not time, unlike the two duration fields.
                this.severeDropCount++;
            }
        }
    }
}
