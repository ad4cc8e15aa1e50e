package com.dalveren.app.util.performance;

import java.util.Comparator;

public final class PerformanceKeyComparator implements Comparator {

  public static final PerformanceKeyComparator INSTANCE = new PerformanceKeyComparator();

  @Override
  public final int compare(Object first, Object second) {
    String key1 = (String) first;
    String key2 = (String) second;
    PerfLogManager manager = PerfLogManager.INSTANCE;
    // Orders keys by their second-last segment, descending. Equal segments return -1, never 0.
    return manager.secondLastSegment(key1).compareTo(manager.secondLastSegment(key2)) < 0 ? 1 : -1;
  }
}
