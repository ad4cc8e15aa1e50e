/*
 * Process-wide mutable holders: a retry counter and three string-keyed HashMaps. HashMap is not
 * synchronized, so concurrent use needs external locking.
 */
package com.dalveren.app.network.util;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public final class NetworkCaches {
   @NotNull
   public static final NetworkCaches instance = null;
   public static int retryCount;
   @NotNull
   public static final HashMap<String, String> resourceTypes = new HashMap<>();
   @NotNull
   public static final HashMap<String, Integer> redirectCounts = new HashMap<>();
   @NotNull
   public static final HashMap<String, String> extraResponseInfos = new HashMap<>();
}
