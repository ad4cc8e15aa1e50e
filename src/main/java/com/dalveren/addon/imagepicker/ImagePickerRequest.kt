package com.dalveren.addon.imagepicker

/**
 * What the picker screen is asked to do: where images come from, how many, cropping, the hint
 * box, and how picked images are filtered and resized.
 */
class ImagePickerRequest(
    var source: GalleryOptions = GalleryOptions.SELECTION,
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
    var aspectRatio: AspectRatio = AspectRatio(0, 0),
) {
    /** CAMERA and GALLERY open that source; SELECTION lets the user choose first. */
    enum class GalleryOptions { CAMERA, GALLERY, SELECTION }

    /**
     * Picked images smaller than filterWidth x filterHeight are refused; the rest are resized to
     * width x height at the given JPEG quality unless resizing is disabled.
     */
    data class ResizeOptions(
        val width: Int = 0,
        val height: Int = 0,
        val quality: Int = 100,
        val disableResizing: Boolean = false,
        val filterWidth: Int = 0,
        val filterHeight: Int = 0,
    )

    /** Crop frame ratio; 0:0 leaves the crop free. */
    data class AspectRatio(val width: Int, val height: Int)
}
