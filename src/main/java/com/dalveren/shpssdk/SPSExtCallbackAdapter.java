package com.dalveren.shpssdk;

import java.util.Map;

/** A host callback that also takes the extended results, keyed by their type. */
public abstract class SPSExtCallbackAdapter implements SPSCallback {
    public abstract void pollResult(Map extResults);
}
