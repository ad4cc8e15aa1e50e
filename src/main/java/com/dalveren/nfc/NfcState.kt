package com.dalveren.nfc

/** Whether the device can read NFC cards now. */
enum class NfcState {
    NFC_NOT_SUPPORTED,
    NFC_SUPPORTED_BUT_OFF,
    NFC_SUPPORTED_AND_ON
}
