/*
 * Disk cache size plus an optional name, compared field by field.
 */
package com.dalveren.core.imageloader

class DiskCacheInfo(
    val diskCacheSize: Long
) {
    val diskCacheName: String? = null

    override fun toString(): String {
        return "DiskCacheInfo(diskCacheName=$diskCacheName, diskCacheSize=$diskCacheSize)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DiskCacheInfo) return false

        if (diskCacheName != other.diskCacheName) return false
        if (diskCacheSize != other.diskCacheSize) return false

        return true
    }

    /**
     * Folds name and size with multiplier 31, a null name counting as 0; example: null name and
     * size 10 give 31 * 0 + 10 = 10.
     */
    override fun hashCode(): Int {
        var result = diskCacheName?.hashCode() ?: 0
        result = 31 * result + diskCacheSize.hashCode()
        return result
    }
}
