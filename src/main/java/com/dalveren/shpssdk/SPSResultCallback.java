package com.dalveren.shpssdk;

import java.util.List;

/** Receives the risks found, or null when the check could not run. */
public interface SPSResultCallback {
    void result(List<SPSType> types);
}
