package com.dalveren.app.web.protocol

/**
 * The data of the web page's "saveMediaToDeviceAlbum" call, read from the bridge JSON through
 * WebRegister's Gson: the address of the media to save (http(s) URL, file: URI or local path).
 */
class SaveMediaToDeviceAlbumMessage {
    var url: String? = null
}
