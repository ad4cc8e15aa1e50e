/*
 * Keeps reporter counters and per-key maps in static mutable fields shared by all callers. Counts
 * start at zero, flags at false, and both maps empty.
 */
package com.dalveren.luban.module.reporter;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class ReporterCounters {
   @NotNull
   public static final ReporterCounters INSTANCE = null;
   public static boolean reported;
   public static boolean enabled;
   public static int totalCount;
   public static int maxCount;
   public static int dropCount;
   public static int eventCount;
   @NotNull
   public static Map<String, Integer> eventCounts = new HashMap();
   @NotNull
   public static Map<String, Integer> lastReportTimes = new HashMap();
}
