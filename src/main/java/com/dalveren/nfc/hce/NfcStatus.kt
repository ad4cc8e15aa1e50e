package com.dalveren.nfc.hce

/**
 * The NFC state reported to JavaScript by its ordinal: 0 means NFC is on and ready; every other
 * value names what stops card emulation.
 */
enum class NfcStatus {
    NFC_SUPPORTED_AND_ON,
    NFC_SUPPORTED_BUT_OFF,
    NFC_NOT_SUPPORTED,
    NFC_SUPPORTED_USER_DENIED,
    NFC_SUPPORTED_USER_OPEN_SETTINGS,
    NFC_SUPPORT_NOT_DEFAULT_PAYMENT,
    NFC_UNKNOWN_ERR
}
