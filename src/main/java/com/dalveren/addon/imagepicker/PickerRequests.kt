package com.dalveren.addon.imagepicker

import com.dalveren.addon.imagepicker.proto.react.PickImageRequest

/**
 * Turns a bridge request into the picker's own request. Absent options take the picker defaults.
 */
object PickerRequests {
    @JvmStatic
    fun createRequest(request: PickImageRequest): ImagePickerRequest {
        val resize = request.resizeOptions
        val ratio = request.aspectRatio
        return ImagePickerRequest(
            instagram = request.instagram,
            showPreview = request.showPreview,
            crop = request.crop,
            maxImageCount = request.maxImageCount,
            allowEdit = request.allowEdit,
            title = request.title,
            hintText = request.hintText,
            showHintBox = request.showHintBox,
            hintBoxRatio = request.hintBoxRatio,
            showRightButton = request.showRightButton,
            rightButtonAppRL = request.rightButtonAppRL,
            disableGallerySelection = request.disableGallerySelection,
            resizeOptions = ImagePickerRequest.ResizeOptions(
                width = resize.width,
                height = resize.height,
                quality = resize.quality,
                disableResizing = resize.disableResizing,
                filterWidth = resize.filterWidth,
                filterHeight = resize.filterHeight,
            ),
            aspectRatio = if (ratio != null) {
                ImagePickerRequest.AspectRatio(ratio.width, ratio.height)
            } else {
                ImagePickerRequest.AspectRatio(0, 0)
            },
        )
    }
}
