package com.dalveren.nfc.brizzi

/** What a Brizzi card read does: read the card's data and history, or write a pending top-up. */
enum class Command {
    CHECK_BALANCE,
    UPDATE_BALANCE
}
