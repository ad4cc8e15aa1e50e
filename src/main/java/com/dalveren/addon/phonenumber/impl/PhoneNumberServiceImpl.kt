/*
 * Turns a raw phone number into the formatted form and hands it to a PhoneNumberConsumer. Valid
 * numbers are delivered at once. Otherwise the listener is queued and one PhoneNumberManager
 * initialization is started. When that finishes, every queued listener receives either the
 * formatted number or null. The listeners map and the pending flag are shared between the request
 * path and the init callback.
 */
package com.dalveren.addon.phonenumber.impl

import android.content.Context
import com.dalveren.addon.phonenumber.PhoneNumberSelectListener
import com.dalveren.phonenumber.PhoneNumberInitCallback
import com.dalveren.phonenumber.PhoneNumberInitResult
import com.dalveren.phonenumber.PhoneNumberManager
import com.dalveren.phonenumber.PhoneNumberSdk
import java.util.concurrent.ConcurrentHashMap

internal class PhoneNumberServiceImpl(
    private val context: Context,
    environmentInfo: PhoneNumberSdk.EnvironmentInfo
) :
    PhoneNumberSelectListener {

    /**
     * Keyed by the formatted number, so a later request with the same key replaces the earlier
     * listener.
     */
    private val listeners = ConcurrentHashMap<String, PhoneNumberConsumer>()
    private val phoneUtil = PhoneNumberManager(environmentInfo)
    private var pending = false

    override fun deliverPhoneNumber(phoneNumber: String, listener: PhoneNumberConsumer) {
        val e164 = phoneUtil.formatNumber(context, phoneNumber, 0)

        if (phoneUtil.isValidNumber(e164, 0)) {
            listener.accept(e164)
            return
        }

        // Queued before the pending check, so requests arriving during an initialization are
        // answered by that initialization's callback.
        listeners[e164] = listener

        // Limit to single request at a time
        if (pending) return
        pending = true

        // Only the first unresolved request starts initialization; the callback answers everything
        // queued by then.
        phoneUtil.initialize(0, object : PhoneNumberInitCallback {
            override fun onInitialized(data: PhoneNumberInitResult) {
                if (!pending) return

                // Each key is rechecked now that the manager is initialized: a valid key is
                // formatted again, and an invalid one sends null to its listener.
                listeners.forEach { (key, value) ->
                    value.accept(
                        if (phoneUtil.isValidNumber(key, 0)) {
                            phoneUtil.formatNumber(context, key, 0)
                        } else null
                    )
                }

                // Clearing and resetting pending lets the next invalid number trigger a fresh
                // initialization.
                listeners.clear()
                pending = false
            }
        })
    }
}
