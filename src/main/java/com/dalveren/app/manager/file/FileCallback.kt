package com.dalveren.app.manager.file

import org.json.JSONObject

/** Gets a remote JSON file that FileManager fetched, or the failure that ended the fetch. */
abstract class FileCallback {
    open fun onJSonObject(jsonObject: JSONObject) {}

    open fun onError(error: Exception) {}
}
