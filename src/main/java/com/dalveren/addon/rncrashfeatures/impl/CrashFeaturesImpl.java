/*
 * A final, concrete CrashFeatures that only hands the given CrashFeatureProvider to the superclass
 * constructor and adds no behavior of its own.
 */
package com.dalveren.addon.rncrashfeatures.impl;

import com.dalveren.addon.rncrashfeatures.CrashFeatureProvider;
import com.dalveren.addon.rncrashfeatures.CrashFeatures;

import org.jetbrains.annotations.NotNull;

/** Implementation of {@link CrashFeatures}. */
public final class CrashFeaturesImpl extends CrashFeatures {
  public CrashFeaturesImpl(@NotNull CrashFeatureProvider provider) {
    super(provider);
  }
}
