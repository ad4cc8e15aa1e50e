package com.dalveren.addon.customeventfeatures

import com.dalveren.addon.customeventfeatures.json.CustomEventFeaturesModel
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback

/**
 * Records a custom event sent from JavaScript and answers through the callback.
 */
interface CustomEventFeatures {
    fun postCustomEvent(model: CustomEventFeaturesModel, callback: BridgeCallback<Any?>)
}
