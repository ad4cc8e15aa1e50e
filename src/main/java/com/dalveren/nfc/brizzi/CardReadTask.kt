package com.dalveren.nfc.brizzi

import android.content.Context
import android.content.Intent
import android.nfc.NfcAdapter
import com.chinanetcenter.wcs.android.api.e

/**
 * Runs one request on the card in [intent] through the Brizzi SDK, with the reader settings in
 * [card]: CHECK_BALANCE reports the card's data to [callback], UPDATE_BALANCE the SDK's message.
 * Errors reach [callback] through the reader's dispatchError.
 */
internal class CardReadTask(
    private val request: BrizziCardRequest,
    private val card: e,
    private val intent: Intent?,
    private val reader: BrizziCardReader,
    private val callback: BrizziRequestCallback?
) : Runnable {

    override fun run() {
        val context = card.d as Context
        val adapter = card.b as NfcAdapter?
        val credentials = card.c as id.co.bri.sdk.e
        if (request.command == Command.UPDATE_BALANCE.name) {
            id.co.bri.sdk.h.b(context, adapter, credentials, card.a, intent, BrizziErrorCallback(reader, callback))
        } else {
            id.co.bri.sdk.h.a(context, adapter, credentials, card.a, intent, BrizziCardCallback(reader, callback))
        }
    }
}
