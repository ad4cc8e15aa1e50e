package com.dalveren.commonbase.apprl.routes.shared

/**
 * The data of a PHOTO_PROXY route, as the page that opens the photo picker sends it. Every option
 * is optional; an absent one leaves the picker's own default.
 */
data class PhotoParams(
    val showCamera: Boolean? = null,
    val showGallery: Boolean? = null,
    val maxCount: Int? = null,
    val showPreview: Boolean? = null,
    val enableCrop: Boolean? = null,
    val aspectX: Int? = null,
    val cropRatio: Float? = null,
    val showTips: Boolean? = null,
    val minWidth: Int? = null,
    val minHeight: Int? = null,
    val maxWidth: Int? = null,
    val maxHeight: Int? = null,
    val uri: String? = null,
    val allowSpacing: Boolean? = null,
    val allowBackButton: Boolean? = null,
    val harborActivity: Int? = null,
    val resourceId: Int? = null,
    val fullscreen: Boolean? = null,
    val source: String? = null,
    val photoFrame: PhotoFrame? = null,
    val preferMinImageSize: Int? = null,
    val disableGallerySelection: Boolean? = null,
    val icCamera3Info: IcCamera3Params? = null
) {
    data class PhotoFrame(
        val frameType: Int? = null,
        val frameId: String? = null
    )

    data class IcCamera3Params(
        val version: Int? = null,
        val trackingParams: TrackingParams? = null
    )

    data class TrackingParams(
        val trackingId: String? = null,
        val trackingName: String? = null
    )
}
