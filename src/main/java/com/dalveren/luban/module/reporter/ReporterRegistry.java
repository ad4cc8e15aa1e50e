/*
 * Keeps registry flags, a retry count, a last index and per-tag maps in static mutable fields
 * shared by all callers. Numbers start at zero, flags at false, and both maps empty.
 */
package com.dalveren.luban.module.reporter;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class ReporterRegistry {
   @NotNull
   public static final ReporterRegistry INSTANCE = null;
   public static boolean ready;
   public static int retryCount;
   public static boolean paused;
   public static int lastIndex;
   @NotNull
   public static Map<String, Integer> tagCounts = new HashMap();
   @NotNull
   public static Map<String, Integer> tagLastTimes = new HashMap();
}
