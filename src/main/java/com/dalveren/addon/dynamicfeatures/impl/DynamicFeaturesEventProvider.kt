/*
 * Internal subclass of CustomEventFeaturesPackageProvider that adds nothing and passes its
 * CustomEventFeatures straight to the parent constructor.
 */
package com.dalveren.addon.dynamicfeatures.impl

import com.dalveren.addon.customeventfeatures.CustomEventFeatures
import com.dalveren.addon.customeventfeatures.CustomEventFeaturesPackageProvider

internal class DynamicFeaturesEventProvider(provider: CustomEventFeatures) :
    CustomEventFeaturesPackageProvider(provider)
