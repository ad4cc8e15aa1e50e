package com.dalveren.app.imagepicker.addon

import com.dalveren.app.data.viewmodel.GalleryItemInfo
import com.dalveren.app.util.ImageErrorRegistry

/**
 * Rejects photos narrower than [filterWidth] or lower than [filterHeight] pixels; a bound of 0 or
 * less does not limit. Photos of unknown size and videos pass.
 */
class ImageBridgeFilter(val filterWidth: Int, val filterHeight: Int) : ImageErrorRegistry.Filter {

    override fun isValid(item: GalleryItemInfo): Boolean {
        if (item.isVideo || item.width <= 0 || item.height <= 0) {
            return true
        }
        return (filterWidth <= 0 || item.width >= filterWidth) && (filterHeight <= 0 || item.height >= filterHeight)
    }

    override fun getErrorMessage(): String =
        "Please choose an image of at least ${filterWidth.coerceAtLeast(0)} x ${filterHeight.coerceAtLeast(0)} pixels"
}
