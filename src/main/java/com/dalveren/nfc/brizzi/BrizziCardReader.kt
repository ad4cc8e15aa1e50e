/*
 * Starts a Brizzi card read over NFC. It first checks that NFC is on, that an ARM ABI is reported
 * and that the request names a Command. If NfcConnection already holds an intent, that intent is
 * used; otherwise a one-shot tag listener waits for a tag. processCard then opens the tag,
 * configures the shared SDK instance and hands CardReadTask to ThreadManager. Every error is
 * posted through dispatchError.
 */
package com.dalveren.nfc.brizzi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.TagLostException
import android.nfc.tech.IsoDep
import android.os.Build
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.thread.ThreadManager
import com.ixtefen.android.appkit.thread.UiThreadExecutor
import com.google.android.exoplayer2.video.DispatchRunnable
import com.dalveren.nfc.NfcConnection
import com.dalveren.nfc.NfcState
import com.dalveren.nfc.NfcTag
import java.util.Locale

class BrizziCardReader(context: Context, private val nfcConnection: NfcConnection) {

    private val appContext: Context = context.applicationContext
    /**
     * These hold the request only while waiting for a tag, and processCard clears both.
     */
    private var pendingRequest: BrizziCardRequest? = null
    private var pendingCallback: BrizziRequestCallback? = null

    private val tagListener: NfcConnection.NfcTagListener = object : NfcConnection.NfcTagListener {
        override fun onTagDiscovered(tag: NfcTag?, intent: Intent?) {
            // Removing itself first makes the listener handle a single tag per wait.
            nfcConnection.removeListener(this)
            // Without an intent, the tag is ignored and the pending request stays set until the
            // next startCardRead.
            if (intent != null) {
                processCard(tag, intent, pendingRequest, pendingCallback)
            }
        }
    }

    fun startCardRead(activity: Activity, request: BrizziCardRequest?, callback: BrizziRequestCallback?) {
        val defaultAdapter = NfcAdapter.getDefaultAdapter(activity)
        val state: NfcState = when {
            defaultAdapter == null -> NfcState.NFC_NOT_SUPPORTED
            defaultAdapter.isEnabled -> NfcState.NFC_SUPPORTED_AND_ON
            else -> NfcState.NFC_SUPPORTED_BUT_OFF
        }
        if (state != NfcState.NFC_SUPPORTED_AND_ON) {
            dispatchError(1, "NFC is not available", callback)
            return
        }

        // Any ABI containing "arm" passes, e.g. "arm64-v8a"; an x86-only device gets error 999.
        var isArmEvironment = false
        try {
            val abis = Build.SUPPORTED_ABIS
            for (abi in abis) {
                if (abi.lowercase(Locale.getDefault()).contains("arm")) {
                    isArmEvironment = true
                    break
                }
            }
        } catch (ex: Exception) {
            AppLogger.logException(ex)
        }

        if (!isArmEvironment) {
            dispatchError(999, "Unsupported", callback)
            return
        }

        // The command must exactly match a Command constant name, with case counting.
        var isParamValid: Boolean = request != null && Command.values().any { it.name == request.command
        }
        if (!isParamValid) {
            dispatchError(998, "Invalid param", callback)
            return
        }

        // Reading lastIntent under nfcConnection.lock lets a tag that arrived before this call be
        // processed at once.
        val ndefMessage: Intent? = synchronized(nfcConnection.lock) { nfcConnection.lastIntent }
        if (ndefMessage != null) {
            processCard(nfcConnection.currentTag(), ndefMessage, request, callback)
        } else {
            pendingRequest = request
            pendingCallback = callback
            nfcConnection.removeListener(tagListener)
            nfcConnection.startListening(activity, actions, techLists, tagListener)
        }
    }

    fun processCard(tag: NfcTag?, intent: Intent?, request: BrizziCardRequest?, callback: BrizziRequestCallback?) {
        pendingRequest = null
        pendingCallback = null

        try {
            // An unopened tag is opened. A tag that is already open must still be connected, or
            // TagLostException is raised and handled below.
            if (tag != null && !tag.opened) {
                tag.open()
            } else if (tag != null && !tag.isConnected()) {
                throw TagLostException("Card is no longer connected")
            }
        } catch (e: Exception) {
            dispatchError(null, e.message, callback)
            // Any open failure is posted with a null code, and the connection is reset before
            // returning.
            nfcConnection.reset()
            return
        }

        // A null request ends here with nothing dispatched to the callback.
        if (request != null) {
            // Lazily creates the shared reader instance and configures it for this request
            if (com.chinanetcenter.wcs.android.api.e.e == null) {
                com.chinanetcenter.wcs.android.api.e.e = com.chinanetcenter.wcs.android.api.e(1)
            }
            val card = com.chinanetcenter.wcs.android.api.e.e
            // The shared instance is reconfigured with each request's values before the task runs.
            card.c = id.co.bri.sdk.e(request.token, request.consumerSecret)
            card.a = request.userName
            card.b = NfcAdapter.getDefaultAdapter(appContext)
            card.d = appContext
            ThreadManager.instance.execute(CardReadTask(request, card, intent, this, callback))
        }
    }

    fun dispatchError(code: Int?, message: String?, callback: BrizziRequestCallback?) {
        // Posting keeps callback delivery on the UI thread, whatever thread reports the error.
        UiThreadExecutor.getInstance().post(DispatchRunnable(callback, code, message, 3))
    }

    companion object {
        /**
         * Listening asks only for ACTION_TECH_DISCOVERED intents with IsoDep technology.
         */
        @JvmField
        val actions = arrayOf(NfcAdapter.ACTION_TECH_DISCOVERED)
        @JvmField
        val techLists = arrayOf(arrayOf(IsoDep::class.java.name))
    }
}
