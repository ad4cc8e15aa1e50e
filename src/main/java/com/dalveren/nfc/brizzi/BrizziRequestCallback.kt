package com.dalveren.nfc.brizzi

/**
 * Hears the outcome of one card read, on the UI thread: the card's data (or a message-only
 * response), or an error code with its message.
 */
interface BrizziRequestCallback {

    fun onResult(response: BrizziCardResponse?)

    fun onResult(code: Int?, message: String?)
}
