package com.dalveren.addon.imagepicker

/**
 * Outcome of a pick: the picked data, or an error with an optional message.
 */
sealed class PickImageResult<out T> {
    data class PickImageSuccess<out T>(val data: T) : PickImageResult<T>()

    data class PickImageError(val message: String?) : PickImageResult<Nothing>()
}
