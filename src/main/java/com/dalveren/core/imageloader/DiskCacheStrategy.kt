package com.dalveren.core.imageloader

/**
 * What a load keeps on disk: nothing, the source data, the decoded resource, both, or the engine's
 * choice (DEFAULT and AUTOMATIC are the same choice under two names).
 */
enum class DiskCacheStrategy {
    NONE,
    DATA,
    RESOURCE,
    ALL,
    DEFAULT,
    AUTOMATIC
}
