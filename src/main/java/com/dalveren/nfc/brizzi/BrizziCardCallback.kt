/*
 * Turns an SDK card-read result into a BrizziCardResponse that is posted on the UI thread to the
 * caller's callback. SDK exceptions go to BrizziCardReader.dispatchError instead.
 */
package com.dalveren.nfc.brizzi

import com.ixtefen.android.appkit.thread.UiThreadExecutor
import com.dalveren.addon.bitracker.bridge.web.DispatchRunnable

internal class BrizziCardCallback(
    private val cardReader: BrizziCardReader,
    private val callback: BrizziRequestCallback?) : id.co.bri.sdk.c {

    override fun a(cardObject: id.co.bri.sdk.a_2) {
        // A null history list stays null rather than becoming empty.
        val history = cardObject.i?.map { BrizziHistory(
            it.a,
            it.b,
            it.c,
            it.d,
            it.e,
            it.f,
            it.g,
            it.h
        ) }?.toList()
        // The ninth argument stays null here; BrizziErrorCallback fills that slot with a message.
        val response = BrizziCardResponse(
            cardObject.a,
            cardObject.c,
            cardObject.d,
            cardObject.e,
            cardObject.f,
            cardObject.g,
            cardObject.b,
            cardObject.h,
            null,
            history
        )

        UiThreadExecutor.getInstance().post(DispatchRunnable(callback, response, 8))
    }

    override fun b(exception: id.co.bri.sdk.exception.a_2) {
        // Codes that are not numbers become null, e.g. "05" gives 5 and "X1" gives null.
        val code: Int? = exception.a?.toIntOrNull()
        cardReader.dispatchError(code, exception.message, callback)
    }
}
