/*
 * Holds launch statistics in static concurrent maps and turns them into Gson trees on request. One
 * method flattens the per-page nested maps into a single array. The other turns the per-id lists
 * into an object keyed by id. Both catch every exception and return whatever was built before the
 * failure.
 */
package com.dalveren.app.application.launch;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

public final class LaunchStatsCache {
    @NotNull
    public static final LaunchStatsCache INSTANCE = new LaunchStatsCache();

    @NotNull
    public static ConcurrentHashMap<Integer, ArrayList<JsonObject>> reportsById = new ConcurrentHashMap<>();

    @NotNull
    public static final ConcurrentHashMap<String, ConcurrentHashMap<String, JsonObject>> reportsByPage = new ConcurrentHashMap<>();

    @NotNull
    public static ConcurrentHashMap<String, StatsMarker> markers = new ConcurrentHashMap<>();

    public static int maxSize = 100;
    public static boolean enabled = true;
    public static boolean collecting = true;

    /**
     * Collects every cached page report into one array, with "first" set to false.
     */
    @NotNull
    public final JsonArray pageReportsToJson() {
        JsonArray array = new JsonArray();
        try {
            // Iterating the concurrent maps tolerates concurrent changes, but entries added during
            // the walk may or may not appear.
            for (ConcurrentHashMap<String, JsonObject> pageReports : reportsByPage.values()) {
                for (String key : pageReports.keySet()) {
                    JsonObject report = pageReports.get(key);
                    // Only reports carrying com_id are included. The cached object itself gets
                    // first=false and is added, so the flag stays on the stored report afterwards.
                    if (report != null && report.has("com_id")) {
                        report.get("com_id").getAsString();
                        report.addProperty("first", Boolean.FALSE);
                        array.add(report);
                    }
                }
            }
        } catch (Exception e) {
        }

        return array;
    }

    /**
     * Builds an object that maps each id to the array of its cached reports.
     */
    @NotNull
    public final JsonObject reportsByIdToJson() {
        JsonObject stats = new JsonObject();
        try {
            ConcurrentHashMap<Integer, ArrayList<JsonObject>> reports = reportsById;
            if (reports != null) {
                for (Integer id : reports.keySet()) {
                    JsonArray array = new JsonArray();
                    ArrayList<JsonObject> list = reportsById.get(id);
                    if (list != null) {
                        for (JsonObject item : list) {
                            array.add(item);
                        }
                    }
                    // The key is the decimal id, so id 7 maps to "7". An id whose list is null
                    // gets an empty array.
                    stats.add(String.valueOf(id.intValue()), array);
                }
            }
        } catch (Exception e) {
        }

        return stats;
    }

    public static final class StatsMarker {
    }
}
