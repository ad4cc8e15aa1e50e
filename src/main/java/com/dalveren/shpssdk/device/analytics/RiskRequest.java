package com.dalveren.shpssdk.device.analytics;

import java.util.HashMap;

/** One collector of the risk report: it gathers on getResult and is timed under its path. */
public interface RiskRequest {
    void fillParams(HashMap params);

    void reset();

    String getPath();

    Object getResult();
}
