package com.dalveren.shpssdk.device.analytics;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The risk findings of this run, by report field id; a later finding replaces an earlier one. */
public class RiskStateStore {

    private static final RiskStateStore INSTANCE = new RiskStateStore();

    private final Map<Integer, Object> reported = new ConcurrentHashMap<>();

    public static RiskStateStore getInstance() {
        return INSTANCE;
    }

    public void markReported(int fieldId, Object value) {
        if (value == null) {
            reported.remove(fieldId);
        } else {
            reported.put(fieldId, value);
        }
    }
}
