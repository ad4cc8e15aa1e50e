package com.dalveren.app.web.processor

import com.google.gson.JsonObject

/** Runs one processor on one payload, off the bridge's thread. */
class WebProcessTask(private val processor: WebProcessor, private val data: JsonObject?) : Runnable {
    override fun run() {
        processor.process(data)
    }
}
