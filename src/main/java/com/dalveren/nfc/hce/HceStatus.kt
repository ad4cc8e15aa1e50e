package com.dalveren.nfc.hce

/**
 * Whether HCE payment can be used, and if not, why. The ordinal is the code JavaScript receives,
 * so SUPPORT is 0 and the order must stay as it is.
 */
enum class HceStatus {
    SUPPORT,
    NOT_SUPPORT_NO_FEATURE,
    NOT_SUPPORT_NFC_OPENED_AND_NOT_DEFAULT_PAY,
    NOT_SUPPORT_NFC_CLOSED_AND_DEFAULT_PAY,
    NOT_SUPPORT_NFC_CLOSED_AND_NOT_DEFAULT_PAY;

    fun isSupport(): Boolean = this == SUPPORT
}
