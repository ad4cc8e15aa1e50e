package com.dalveren.addon.fileloader.proto

import com.google.gson.JsonObject

/** Takes the one answer to a load: status 1 with data, or status 0 with an error and message. */
interface FileLoaderResponder {
    fun respond(result: JsonObject)
}
