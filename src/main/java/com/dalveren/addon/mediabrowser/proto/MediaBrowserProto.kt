package com.dalveren.addon.mediabrowser.proto

import com.dalveren.addon.common.BaseResponse2

/**
 * A page's request to browse [mediaList] (image or video urls), opening at [startIndex]. Parsed
 * from the bridges' JSON; Gson fills absent keys with the defaults.
 */
class MediaBrowserProto(
    var mediaList: List<String>? = null,
    var startIndex: Int = 0,
) : BaseResponse2() {

    /**
     * Throws IllegalArgumentException when there is nothing to show or [startIndex] is not an
     * index of [mediaList].
     */
    fun validate() {
        val list = mediaList
        require(!list.isNullOrEmpty()) { "mediaList is empty" }
        require(startIndex in list.indices) { "startIndex $startIndex out of ${list.size}" }
    }
}
