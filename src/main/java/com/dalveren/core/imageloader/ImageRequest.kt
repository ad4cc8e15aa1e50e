/*
 * Holds an image URL and its own HashMap copy of the headers, null when none given.
 */
package com.dalveren.core.imageloader

class ImageRequest internal constructor(val url: String, header: Map<String, String>?) {

    internal var headers: HashMap<String, String>? = null

    init {
        header?.let { this.headers = HashMap(it) }
    }

}
