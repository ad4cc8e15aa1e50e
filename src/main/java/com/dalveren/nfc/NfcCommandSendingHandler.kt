package com.dalveren.nfc

/**
 * What sends the card commands of an NFC card library to the tapped card. The BCA Flazz module is
 * handed one and passes it to its provider; no caller names a member of it.
 */
interface NfcCommandSendingHandler
