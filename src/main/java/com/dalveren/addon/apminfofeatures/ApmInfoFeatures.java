/*
 * Empty marker interface; ApmInfoFeaturesImpl hands an instance of it to its base class.
 */
package com.dalveren.addon.apminfofeatures;

public interface ApmInfoFeatures {
}
