package com.dalveren.luban.module.storage.business.pageid

/**
 * Where a cached file came from. Entries of a higher [priority] sort first when the storage
 * monitor ranks the pages that use a file.
 */
internal enum class SourceType(val priority: Int) {
    OPEN_R(2),
    HTTP(1)
}
