/*
 * Implements an SDK callback interface. A message becomes a BrizziCardResponse with only the
 * message set, posted on the UI thread. Exceptions go to BrizziCardReader.dispatchError with a
 * numeric code or null.
 */
package com.dalveren.nfc.brizzi

import com.ixtefen.android.appkit.thread.UiThreadExecutor
import com.dalveren.addon.bitracker.bridge.web.DispatchRunnable

internal class BrizziErrorCallback(
    private val cardReader: BrizziCardReader,
    private val callback: BrizziRequestCallback?) : id.co.bri.sdk.d {

    override fun a(message: String) {
        val response = BrizziCardResponse(null, null, null, null, null, null, null, null, message, null)
        UiThreadExecutor.getInstance().post(DispatchRunnable(callback, response, 8))
    }

    override fun b(exception: id.co.bri.sdk.exception.a_2) {
        val code: Int? = exception.a?.toIntOrNull()
        cardReader.dispatchError(code, exception.message, callback)
    }
}
