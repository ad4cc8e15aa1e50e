package com.dalveren.app.ui.auth.phone

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventReceiver

/**
 * Takes the verification code out of an incoming SMS broadcast and posts it as "OTP_RECEIVED"
 * on the network bus, where the OTP page fills it into its code field. startListening registers
 * it for the retriever broadcast before a code is requested; each message unregisters it again.
 */
class SmsOtpReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ACTION_SMS_RETRIEVED) {
            return
        }
        try {
            context.applicationContext.unregisterReceiver(this)
        } catch (e: IllegalArgumentException) {
            // already unregistered
        }
        if (current === this) {
            current = null
        }
        val message = intent.getStringExtra(EXTRA_SMS_MESSAGE) ?: return
        val code = extractCode(message) ?: return
        EventBus.post("OTP_RECEIVED", EventReceiver(code), EventBus.BusType.NETWORK_BUS)
    }

    companion object {
        const val ACTION_SMS_RETRIEVED = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED"
        const val EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE"

        private val CODE = Regex("(?<!\\d)\\d{4,8}(?!\\d)")

        private var current: SmsOtpReceiver? = null

        /** The first run of 4 to 8 digits in the message, or null when it has none. */
        @JvmStatic
        fun extractCode(message: String): String? = CODE.find(message)?.value

        /** Listens for the next code message; a receiver still waiting is replaced. */
        @JvmStatic
        fun startListening(context: Context) {
            val appContext = context.applicationContext
            current?.let {
                try {
                    appContext.unregisterReceiver(it)
                } catch (e: IllegalArgumentException) {
                    // already unregistered
                }
            }
            val receiver = SmsOtpReceiver()
            current = receiver
            appContext.registerReceiver(receiver, IntentFilter(ACTION_SMS_RETRIEVED))
        }
    }
}
