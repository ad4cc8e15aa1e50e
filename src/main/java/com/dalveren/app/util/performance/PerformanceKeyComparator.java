package com.dalveren.app.util.performance;

import java.util.Comparator;

public final class PerformanceKeyComparator implements Comparator {

  public static final PerformanceKeyComparator INSTANCE = new PerformanceKeyComparator();

  @Override
  public final int compare(Object first, Object second) {
    String key1 = (String) first;
    String key2 = (String) second;
    PerfLogManager manager = PerfLogManager.INSTANCE;
    // Orders keys by their second-last segment, descending. Equal segments compare as equal.
    return manager.secondLastSegment(key2).compareTo(manager.secondLastSegment(key1));
  }
}
