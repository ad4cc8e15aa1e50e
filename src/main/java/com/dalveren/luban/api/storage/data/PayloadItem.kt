/*
 * One collected file or folder entry, where -1 means a size or time was not filled in.
 */
package com.dalveren.luban.api.storage.data

data class PayloadItem (
    var isFolder: Boolean = false,
    var path: String = "",
    var fileSize: Long = -1L,
    var diskSize: Long = -1L,
    var lastModifyInternal: Long = -1L,
    var pageId : String = "",
) {
    @Transient
    var level: Int = -1
}
