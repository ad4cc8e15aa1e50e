package com.dalveren.lib.integrate.listeners

/** Told of each request Cronet has finished, as a JSON object of its timings and outcome. */
interface CronetEventListener {
    fun onRequestFinished(eventInfo: String)
}
