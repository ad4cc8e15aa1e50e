/*
 * Turns a plain path or a "file" URI string into a File; other schemes, such as "content", give
 * null.
 */
package com.dalveren.filepreview.extension

import androidx.core.net.toUri
import java.io.File

fun String.toFile(): File? {
    val uri = this.toUri()
    var path: String? = null
    if (uri.scheme.isNullOrEmpty() && uri.isHierarchical) {
        path = this
    } else if (uri.scheme == "file") {
        uri.path?.let { path = it }
    }
    return path?.let { File(it) }
}
