/*
 * Final subclass of ApmInfoFeaturesPackage that adds nothing; its constructor passes the non-null
 * ApmInfoFeatures straight to the superclass.
 */
package com.dalveren.addon.apminfofeatures.impl;

import com.dalveren.addon.apminfofeatures.ApmInfoFeatures;
import com.dalveren.addon.apminfofeatures.ApmInfoFeaturesPackage;

import org.jetbrains.annotations.NotNull;

public final class ApmInfoFeaturesImpl extends ApmInfoFeaturesPackage {
    public ApmInfoFeaturesImpl(@NotNull ApmInfoFeatures apmInfoFeatures) {
        super(apmInfoFeatures);
    }
}
