/*
 * Records how often a method ran and the total time spent, with equality and hashing based on both
 * values; StatsTimeComparator sorts map entries by this totalTime.
 */
package com.ixbevo.dynamic.log;

import org.jetbrains.annotations.NotNull;

public final class MethodStats {
    public int count = 0;
    public long totalTime = 0;

    public MethodStats() {
    }

    /**
     * Starts the count at one, so the object stands for a single timed call.
     */
    public MethodStats(long totalTime) {
        this.count = 1;
        this.totalTime = totalTime;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof MethodStats) {
            MethodStats methodStats = (MethodStats) obj;
            if (this.count != methodStats.count) {
                return false;
            }
            if (this.totalTime == methodStats.totalTime) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i = this.count * 31;
        long j = this.totalTime;
        // Folds the 64-bit time into an int by XOR of its two halves; for example, count 2
        // contributes 62 before that is added.
        return i + ((int) (j ^ (j >>> 32)));
    }

    @Override
    @NotNull
    public final String toString() {
        return new StringBuilder("MethodStats(count=").append(this.count).append(", totalTime=").append(this.totalTime)
                .append(')').toString();
    }
}
