/*
 * Holds the dropped-frame arrays and tag lists of one scroll, named for JSON through Gson, with
 * equality and hashing defined over the array contents.
 */
package com.dalveren.luban.common.fps

import com.google.gson.annotations.SerializedName

data class SingleScrollingDetailItem(
    @SerializedName("dropFrames")
    var dropFrames: LongArray,
    @SerializedName("newDropFrames")
    var newDropFrames: LongArray,
    @SerializedName("tagsInfo")
    var tagsInfo: Map<String, List<String>>,
) {
    /**
     * Gives an instance with empty arrays and an empty map, for callers that need a constructor
     * with no arguments.
     */
    constructor(): this(longArrayOf(), longArrayOf(), emptyMap())

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SingleScrollingDetailItem

        // A data class compares array properties by reference, so contentEquals is used to compare
        // them element by element.
        if (!dropFrames.contentEquals(other.dropFrames)) return false
        if (!newDropFrames.contentEquals(other.newDropFrames)) return false
        if (tagsInfo != other.tagsInfo) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash is built from the array contents, matching equals.
        var result = dropFrames.contentHashCode()
        result = 31 * result + newDropFrames.contentHashCode()
        result = 31 * result + tagsInfo.hashCode()
        return result
    }
}
