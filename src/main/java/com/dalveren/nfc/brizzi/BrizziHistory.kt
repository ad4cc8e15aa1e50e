package com.dalveren.nfc.brizzi

/**
 * One transaction of a card's history, field for field as the reader reports it.
 */
data class BrizziHistory(
    val date: String?,
    val time: String?,
    val type: String?,
    val amount: String?,
    val balance: String?,
    val merchantId: String?,
    val terminalId: String?,
    val reference: String?
)
