package com.dalveren.nfc.brizzi

/**
 * One card read asked of BrizziCardReader: which [command] (a Command name) and the partner
 * credentials and user it is made for.
 */
data class BrizziCardRequest(
    val command: String,
    val token: String,
    val consumerSecret: String,
    val userName: String
)
