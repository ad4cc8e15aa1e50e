package com.dalveren.addon.imagepicker.proto.react

import com.dalveren.addon.common.BaseResponse2

/**
 * Pick or photo request as the bridges send it in JSON. Every field has a default, so Gson fills
 * absent keys with it.
 */
class PickImageRequest(
    var instagram: Boolean = false,
    var showPreview: Boolean = false,
    var crop: Boolean = false,
    var maxImageCount: Int = 1,
    var allowEdit: Boolean = false,
    var title: String? = null,
    var hintText: String? = null,
    var showHintBox: Boolean = false,
    var hintBoxRatio: Double = 0.0,
    var showRightButton: Boolean = false,
    var rightButtonAppRL: String? = null,
    var disableGallerySelection: Boolean = false,
    var resizeOptions: ResizeOptions = ResizeOptions(),
    var aspectRatio: AspectRatio? = null,
) : BaseResponse2() {

    /**
     * Size the picked images are resized to, and [hd] the JPEG quality of the resized copies
     * handed back beside the originals; filterWidth/filterHeight refuse smaller images.
     */
    class ResizeOptions(
        var width: Int = 0,
        var height: Int = 0,
        var quality: Int = 100,
        var hd: Int = 100,
        var disableResizing: Boolean = false,
        var filterWidth: Int = 0,
        var filterHeight: Int = 0,
    )

    class AspectRatio(var width: Int = 0, var height: Int = 0)
}
