package com.dalveren.addon.imagepicker.proto.react

/**
 * Refuses requests the picker can't serve; the message names the first bad field.
 */
object PickRequestValidator {
    @JvmStatic
    fun validate(request: PickImageRequest) {
        require(request.maxImageCount >= 0) { "maxImageCount must be >= 0" }
        require(request.hintBoxRatio >= 0) { "hintBoxRatio must be >= 0" }
        val resize = request.resizeOptions
        require(resize.width >= 0 && resize.height >= 0) { "resizeOptions size must be >= 0" }
        require(resize.quality in 0..100) { "resizeOptions.quality must be within 0..100" }
        require(resize.hd in 0..100) { "resizeOptions.hd must be within 0..100" }
        val ratio = request.aspectRatio
        if (ratio != null) {
            require(ratio.width >= 0 && ratio.height >= 0) { "aspectRatio must be >= 0" }
        }
    }
}
