/*
 * Gson-mapped payload for a custom event with an optional integer type, a list of string
 * dimensions and a list of double values. Equality and hashing use only these three fields and
 * ignore anything inherited from BaseResponse2.
 */
package com.dalveren.addon.customeventfeatures.json

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

class CustomEventFeaturesModel : BaseResponse2() {
    @SerializedName("eventType")
    var eventType: Int? = null

    @SerializedName("dimensions")
    var dimensions: List<String>? = null

    @SerializedName("values")
    var values: List<Double>? = null


    override fun toString(): String {
        return "CustomEventFeaturesModel(eventType=$eventType, dimensions=$dimensions, values=$values)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is CustomEventFeaturesModel && eventType == other.eventType && dimensions == other.dimensions && values == other.values
    }

    override fun hashCode(): Int {
        // A null field hashes to 0, so a model with all three fields null gives 0, then 31*0+0,
        // then 0.
        var result = eventType.hashCode()
        result = 31 * result + dimensions.hashCode()
        result = 31 * result + values.hashCode()
        return result
    }


}
