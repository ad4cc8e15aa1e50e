package com.dalveren.addon.fileloader

import com.dalveren.addon.fileloader.proto.FileLoaderResponder

/**
 * Loads a bundle asset file named in [data] (JSON with a "filename" key) and answers through
 * [responder], on success or failure.
 */
interface FileLoaderProvider {
    @Throws(Exception::class)
    fun load(data: String?, responder: FileLoaderResponder)
}
