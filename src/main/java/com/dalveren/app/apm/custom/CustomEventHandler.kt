package com.dalveren.app.apm.custom

import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.customeventfeatures.CustomEventFeatures
import com.dalveren.addon.customeventfeatures.json.CustomEventFeaturesModel
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback

/**
 * Records a custom event sent from JavaScript with the performance monitor's custom-event module:
 * the event of the model's type gets its dimensions and values and is reported. A model with no
 * type, or with neither dimensions nor values, is answered with an error and nothing is reported.
 */
class CustomEventHandler : CustomEventFeatures {
    override fun postCustomEvent(model: CustomEventFeaturesModel, callback: BridgeCallback<Any?>) {
        val type = model.eventType
        if (type == null) {
            callback.resolve(BridgeResult2.error("postCustomEvent failed because event type is null"))
            return
        }
        val dimensions = model.dimensions
        val values = model.values
        if (dimensions.isNullOrEmpty() && values.isNullOrEmpty()) {
            callback.resolve(BridgeResult2.error("postCustomEvent failed because data is null"))
            return
        }
        val event = CustomModuleProvider().api.newEvent(type)
        if (event != null) {
            if (!dimensions.isNullOrEmpty()) event.setDimensions(dimensions)
            if (!values.isNullOrEmpty()) event.setValues(values)
            event.report()
        }
        callback.resolve(BridgeResult2.success())
    }
}
