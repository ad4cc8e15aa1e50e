package com.dalveren.addon.rncrashfeatures;

/**
 * Marker interface with no methods, passed to CrashFeatures on construction.
 */
public interface CrashFeatureProvider {}
