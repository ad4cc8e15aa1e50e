package com.dalveren.nfc.hce

import android.content.ComponentName
import android.content.Context
import android.nfc.NfcAdapter
import android.nfc.cardemulation.CardEmulation
import com.dalveren.nfc.hce.service.HceHostApduService
import com.dalveren.splogger.SpLogger

object HceUtils {


    /**
     * Checks whether HCE payment is usable on this device.
     *
     * @return SUPPORT when NFC is on and this app is the default payment service,
     * one of the NOT_SUPPORT_NFC_* values describing the NFC and default payment state otherwise,
     * and NOT_SUPPORT_NO_FEATURE when there is no NFC adapter, no card emulation or an error occurs.
     */

    @Suppress("TooGenericExceptionCaught")
    fun checkHceStatus(context: Context): HceStatus {

        // Every failure maps to NOT_SUPPORT_NO_FEATURE, so this method never throws.
        try {
            val nfcAdapter = NfcAdapter.getDefaultAdapter(context.applicationContext)
            if (nfcAdapter == null) {
                SpLogger.instance
                        .log("HceUtils", "checkHCEStatus, nfcAdapter is null ", null)
                return HceStatus.NOT_SUPPORT_NO_FEATURE
            }

            // A device without card emulation can fail here. The catch below turns that into
            // NOT_SUPPORT_NO_FEATURE.
            val cardEmulation = CardEmulation.getInstance(nfcAdapter)
            if (cardEmulation == null) {
                SpLogger.instance
                        .log("HceUtils", "checkHCEStatus, cardEmulation is null ", null)
                return HceStatus.NOT_SUPPORT_NO_FEATURE
            }
            val nfcOn = nfcAdapter.isEnabled
            // This is checked even with NFC off, so the NFC-closed statuses still show whether the
            // app is the default.
            val isDefualtPay = isDefaultPayApp(context, nfcAdapter)
            return when {
                nfcOn && isDefualtPay -> HceStatus.SUPPORT
                nfcOn -> HceStatus.NOT_SUPPORT_NFC_OPENED_AND_NOT_DEFAULT_PAY
                isDefualtPay -> HceStatus.NOT_SUPPORT_NFC_CLOSED_AND_DEFAULT_PAY
                else -> HceStatus.NOT_SUPPORT_NFC_CLOSED_AND_NOT_DEFAULT_PAY
            }
        } catch (e: java.lang.Exception) {
            SpLogger.instance
                    .log("HceUtils", "checkHCEStatus, error, e=${e.message}", null)
            return HceStatus.NOT_SUPPORT_NO_FEATURE
        }
    }


    /**
     * Checks whether [HceHostApduService] is the default service for the payment category.
     * @return true if the app is set as the preferred payment service, otherwise false.
     */
    fun isDefaultPayApp(context: Context,
                        nfcAdapter: NfcAdapter?): Boolean {
        try {
            // A null adapter falls back to the default one. Any exception yields false, the same
            // as not being the default.
            val adapter = nfcAdapter
                    ?: NfcAdapter.getDefaultAdapter(context.applicationContext)
            val cardEmulation = CardEmulation.getInstance(adapter)
            // The check is only against HceHostApduService in this app's package.
            val isDefaultPay = cardEmulation.isDefaultServiceForCategory(ComponentName(context.applicationContext,
                    HceHostApduService::class.java),
                    CardEmulation.CATEGORY_PAYMENT)
            return isDefaultPay
        } catch (e: Exception) {
            SpLogger.instance
                    .log("HceUtils", "checkDefaultPay, error, e=${e.message}", null)
        }
        return false
    }
}
