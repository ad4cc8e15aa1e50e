package com.dalveren.shpssdk;

import java.util.List;

/** Receives the extended results, or null when the check could not run. */
public interface SPSExtResultCallback {
    void result(List<SPSExtType> types);
}
