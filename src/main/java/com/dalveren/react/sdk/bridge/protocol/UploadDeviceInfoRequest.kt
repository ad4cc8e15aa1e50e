/*
 * Carries the category names and trigger source of a device-info upload request, which Gson maps
 * to and from the JSON keys named in the annotations.
 */
package com.dalveren.react.sdk.bridge.protocol

import com.google.gson.annotations.SerializedName
import com.dalveren.navigator.NavigationTarget

import java.util.Arrays

data class UploadDeviceInfoRequest(
    @SerializedName("categories")
    val categories: Array<String>?,
    @SerializedName("triggerSource")
    val triggerSource: String
) : NavigationTarget() {
    // Equality and hash only consider the categories
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (UploadDeviceInfoRequest::class.java != other?.javaClass) return false

        other as UploadDeviceInfoRequest

        if (categories != null) {
            if (other.categories == null) return false
            // Arrays are compared element by element, so ["a","b"] matches a separate ["a","b"]
            // array but not ["b","a"].
            if (!categories.contentEquals(other.categories)) return false
        } else if (other.categories != null) return false

        return true
    }

    override fun hashCode(): Int {
        // Arrays.hashCode mixes elements in order, matching the content-based equals; a null array
        // hashes to 0.
        var result = if (categories != null) Arrays.hashCode(categories) else 0
        return result
    }
}
