package com.dalveren.nfc.brizzi

/**
 * What a card read returns: the card's fields as the reader gives them, or only [message] when
 * the reader answers with a message, and the card's transaction history when it was read.
 */
data class BrizziCardResponse(
    val cardNumber: String?,
    val balance: String?,
    val lastBalance: String?,
    val cardStatus: String?,
    val lastTransactionDate: String?,
    val expiryDate: String?,
    val cardType: String?,
    val deviceId: String?,
    val message: String?,
    val history: List<BrizziHistory>?
)
