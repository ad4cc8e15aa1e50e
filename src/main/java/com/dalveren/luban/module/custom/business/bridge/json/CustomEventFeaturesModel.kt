/*
 * Carries a custom event sent from JavaScript: Gson fills the event type, dimension strings and
 * numeric values by their serialized names, and leaves any absent key null.
 */
package com.dalveren.luban.module.custom.business.bridge.json

import com.google.gson.annotations.SerializedName
import com.dalveren.luban.module.react.ReactBase

data class CustomEventFeaturesModel(
    @SerializedName("eventType") var eventType: Int? = null,
    @SerializedName("dimensions") var dimensions: List<String>? = null,
    @SerializedName("values") var values: List<Double>? = null
): ReactBase()
