package com.dalveren.shopeetracker.utils

/** Receives the tracker's info messages (the app hands them to its own log). */
interface LoggerHandler {
    fun info(message: String)
}
