/*
 * Holds a fixed lookup from distribution channel name to numeric channel id, built once as a
 * static Kotlin map from name/id pairs.
 */
package com.dalveren.app.application;

import java.util.Map;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public final class ChannelIdMap {
  /**
   * Each preinstall id is 100 plus the id of its base name, e.g. huawei 4 gives huawei_preinstall
   * 104; a name that is not listed returns null from get.
   */
  @NotNull
  public static final Map<String,Integer> channelIds = kotlin.collections.MapsKt.mapOf(new Pair[] {
          new Pair("play", 1),
          new Pair("baidu", 2),
          new Pair("samsung", 3),
          new Pair("huawei", 4),
          new Pair("oppo", 5),
          new Pair("xiaomi", 6),
          new Pair("vivo", 7),
          new Pair("wiko", 8),
          new Pair("myyes", 9),
      new Pair("aura", 10),
      new Pair("honor", 11),
          new Pair("samsung_preinstall", 103),
          new Pair("huawei_preinstall", 104),
          new Pair("oppo_preinstall", 105),
          new Pair("xiaomi_preinstall", 106),
          new Pair("vivo_preinstall", 107),
          new Pair("honor_preinstall", 111),
          new Pair("", 0)
  });
}
