package com.dalveren.app.util

import com.dalveren.app.data.viewmodel.GalleryItemInfo

/**
 * The gallery's image filters, by filter code. The bridge that opens the picker registers a filter
 * under the code it passes as the "filterCode" extra; the picker greys out the items the filter
 * rejects and shows its message when one of them is tapped. A code with no filter accepts all.
 */
object ImageErrorRegistry {

    interface Filter {
        fun isValid(item: GalleryItemInfo): Boolean

        /** Shown when a rejected item is tapped; empty shows nothing. */
        fun getErrorMessage(): String?
    }

    @JvmField
    val filters: MutableMap<String, Filter> = HashMap()

    @JvmStatic
    fun isValidImage(item: GalleryItemInfo, filterCode: String?): Boolean {
        val filter = filterCode?.let { filters[it] } ?: return true
        return filter.isValid(item)
    }

    /** The list as an ArrayList the views can keep and change. */
    @JvmStatic
    fun <T> wrap(list: List<T>?): ArrayList<T> = if (list is ArrayList<T>) list else ArrayList(list ?: emptyList())
}
